// Stands in for Compose's geometry Offset under its R8 name c1.b: the boxed packed offset (a, x in the
// high 32 bits as float bits); d(packed) is its x, e(packed) its y.
package c1

class b_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun d(packed: Long): Float = java.lang.Float.intBitsToFloat((packed shr 32).toInt())

        @JvmStatic
        fun e(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())

        /** Offset(x, y) packed. */
        @JvmStatic
        fun pack(x: Float, y: Float): Long =
            (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)

        /** The delta times the direction sign, on both axes. */
        @JvmStatic
        fun i(delta: Float, sign: Float): Long = pack(delta * sign, delta * sign)

        /** Offset with value on x (mask 1) or on y (mask 2), the other component given. */
        @JvmStatic
        fun a(value: Float, x: Float, y: Float, mask: Int): Long = if (mask == 1) pack(value, y) else pack(x, value)
    }
}
