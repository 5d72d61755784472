// Stand-ins for coil's memory cache as the merged router uses it: key (the l5.a_2 stand-in for
// coil's MemoryCache.Key), value and the weak/strong cache callbacks.
package imagecache

import android.graphics.Bitmap

typealias CacheKey = l5.a_2

typealias CacheValue = coil.memory.MemoryCache.Value

interface ImageCacheListener {
    fun get(key: CacheKey?): CacheValue?
    fun set(key: CacheKey?, bitmap: Bitmap, extras: Map<*, *>?)
}
