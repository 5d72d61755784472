// Stands in for coil's RealMemoryCache with its strong and weak parts (internal to coil 2.7), as
// the app's copy of coil's memory cache lookup reads them.
package imagecache

import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

class MemCache(val strongCache: StrongPart, val weakCache: WeakPart) {

    class StrongPart {
        private val values = LinkedHashMap<MemoryCache.Key, MemoryCache.Value>()

        fun get(key: MemoryCache.Key): MemoryCache.Value? = values[key]

        fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
            values[key] = value
        }
    }

    class WeakPart {
        /** Per key, the entries whose bitmaps may still be alive. */
        val entries = LinkedHashMap<MemoryCache.Key, ArrayList<WeakEntry>>()

        var operationsSinceCleanUp = 0

        /** Drops the entries whose bitmaps were collected. */
        fun cleanUp() {
            operationsSinceCleanUp = 0
            val iterator = entries.values.iterator()
            while (iterator.hasNext()) {
                val list = iterator.next()
                list.removeAll { it.bitmapRef.get() == null }
                if (list.isEmpty()) iterator.remove()
            }
        }
    }
}

class WeakEntry(val identityHashCode: Int, val bitmapRef: WeakReference<Bitmap>, val extras: Map<String, Any>, val size: Int)
