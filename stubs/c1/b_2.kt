// Stands in for Compose's geometry Offset under its R8 name c1.b: the boxed packed offset (a, x in the
// high 32 bits as float bits); d(packed) is its x, e(packed) its y.
package c1

class b_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun d(packed: Long): Float = java.lang.Float.intBitsToFloat((packed shr 32).toInt())

        @JvmStatic
        fun e(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())
    }
}
