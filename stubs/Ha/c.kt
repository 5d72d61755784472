// Stands in for Compose's Offset(x, y) packing function under its R8 name Ha.c.c.
package Ha

object c {
    @JvmStatic
    fun c(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
}
