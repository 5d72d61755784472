// Stands in for Coil's memory cache key (MemoryCache.Key, R8 l5.a) and its weak cache entry
// (RealWeakMemoryCache.InternalValue, R8 l5.e: identity hash a, weak bitmap b, extras c, size d).
package l5

import android.graphics.Bitmap
import java.lang.ref.WeakReference

open class a_2(@JvmField val key: String = "", @JvmField val extras: Map<String, String> = emptyMap()) {
    override fun equals(other: Any?): Boolean = other is a_2 && other.key == key && other.extras == extras
    override fun hashCode(): Int = key.hashCode() * 31 + extras.hashCode()
}

class e_2(
    @JvmField val a: Int,
    @JvmField val b: WeakReference<Bitmap>,
    @JvmField val c: Map<*, *>,
    @JvmField val d: Int
)
