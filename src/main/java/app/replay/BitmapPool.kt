/*
 * Pools bitmaps by exact size. release files each bitmap under a "width-height" key and also in a
 * byte-bounded LRU cache, whose removals drop it from that set again. acquire takes any pooled
 * match or allocates a new ARGB_8888 bitmap.
 */
package app.replay

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicInteger

// Simple reusable bitmap pool; reuses by size
class BitmapPool {
    val buckets = mutableMapOf<String, MutableSet<Bitmap>>()
    private val borrowCount = AtomicInteger(0)

    @Synchronized fun acquire(width: Int, height: Int): Bitmap {
        val key = "$width-$height"
        val set = buckets.getOrPut(key) { mutableSetOf() }
        val recycled = set.firstOrNull()
        if (recycled != null) {
            set.remove(recycled)
            return recycled
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    @Synchronized fun release(bitmap: Bitmap) {
        val key = "${bitmap.width}-${bitmap.height}"
        // Keep the bitmap for reuse rather than recycling it
        buckets.getOrPut(key) { mutableSetOf() }.add(bitmap)
        cache.put(bitmap, bitmap)
    }

    /**
     * Bounds pooled memory to 4 MiB, and the least recently released bitmaps drop out first.
     */
    val cache = BitmapLruCache(this)

    companion object {
        val shared: BitmapPool = BitmapPool()
    }
}
