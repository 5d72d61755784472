package app.replay

import android.graphics.Bitmap
import android.util.LruCache

// Bitmap LRU cache sized in bytes; a bitmap that leaves the cache also leaves the pool's size bucket
class BitmapLruCache(val pool: BitmapPool) : LruCache<Bitmap, Bitmap>(
    4 * 1024 * 1024
) {
    /**
     * Weight is bytes, so the 4 MiB limit caps bitmap memory held.
     */
    override fun sizeOf(key: Bitmap, value: Bitmap): Int = value.allocationByteCount
    override fun entryRemoved(evicted: Boolean, key: Bitmap, oldValue: Bitmap, newValue: Bitmap?) {
        // Null newValue means eviction or removal, not a put replacement.
        if (newValue == null) {
            pool.buckets["${key.width}-${key.height}"]?.remove(key)
        }
    }
}
