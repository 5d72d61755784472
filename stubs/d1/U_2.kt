// Stands in for Compose's Color helpers under the R8 name d1.U: B is luminance() of a packed sRGB colour.
package d1

object U_2 {
    @JvmStatic
    fun B(color: Long): Float {
        val argb = (color ushr 32).toInt()
        fun lin(c: Int): Double {
            val v = c / 255.0
            return if (v <= 0.04045) v / 12.92 else Math.pow((v + 0.055) / 1.055, 2.4)
        }
        return (0.2126 * lin((argb shr 16) and 0xff) + 0.7152 * lin((argb shr 8) and 0xff) +
            0.0722 * lin(argb and 0xff)).toFloat()
    }
}
