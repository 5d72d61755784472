// Stands in for Compose's Velocity(x, y) constructor under the R8 name x9.b: b packs the two floats
// (x in the high 32 bits).
package x9

object b_2 {
    @JvmStatic
    fun b(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
}
