// Stands in for Coil's strong memory cache (RealStrongMemoryCache, internal in the served coil-base)
// as the merged app.ui.adapter.TaggedDelegate (kind 1) plays it: the interface it implements
// (ImageCacheListener: trim, set, get), the cache key (l5.a_2, Coil's MemoryCache.Key), the LRU
// entry (app.pool.PoolEntry: bitmap, extras, size) and the value a hit gives (MemoryCache.Value).
package memorycache

import android.graphics.Bitmap

typealias CacheKey = l5.a_2

typealias CacheEntry = app.pool.PoolEntry

class CacheResult(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<*, *>)

interface ImageCacheListener {
    fun onTrimMemory(level: Int)

    fun set(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>)

    fun get(key: CacheKey): CacheResult?
}
