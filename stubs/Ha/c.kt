// Stands in for Compose's Offset(x, y) packing function under its R8 name Ha.c.c and for
// Offset.isSpecified (G: not the packed Unspecified, NaN in both halves).
package Ha

object c {
    @JvmStatic
    fun c(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun G(packed: Long): Boolean = (packed and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L
}
