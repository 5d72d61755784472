// Stands in for Compose's Color under its R8 name d1.w: a is the packed colour; b is copy(alpha = ...)
// on a packed sRGB colour (ARGB in the high 32 bits).
package d1

class w_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun b(color: Long, alpha: Float): Long {
            val argb = (color ushr 32).toInt()
            val a = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt()
            return ((argb and 0xffffff) or (a shl 24)).toLong() and 0xffffffffL shl 32
        }
    }
}
