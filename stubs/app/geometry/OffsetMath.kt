// Stand-in for Compose's Offset packing (OffsetKt.Offset): x in the high 32 bits, y in the low 32 bits.
package app.geometry

object OffsetMath {
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL)
}
