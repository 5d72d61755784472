// Stands in for Compose's Size/IntSize packing under its R8 names.
package geometry

object Sizes {
    @JvmStatic
    fun ofFloat(width: Float, height: Float): Long =
        (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(height).toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun ofInt(width: Int, height: Int): Long = ofFloat(width.toFloat(), height.toFloat())
}
