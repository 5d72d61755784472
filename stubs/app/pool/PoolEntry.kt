// Stands in for the entry of Coil's strong memory cache (RealStrongMemoryCache.InternalValue: the
// bitmap, its extras and its size in bytes) that app.ui.adapter.TaggedDelegate stores and
// app.tasks.TypedLruCache (kind 2) sizes and hands to the weak cache when evicted; PoolKey is
// Coil's MemoryCache.Key (l5.a_2).
package app.pool

import android.graphics.Bitmap

typealias PoolKey = l5.a_2

class PoolEntry(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<*, *>, @JvmField val size: Int) {
    val value: Bitmap get() = bitmap
    val extra: Map<*, *> get() = extras
}
