// Stands in for Compose's geometry Rect under the name the merged app.lambdas.DispatchLambda
// (bring-into-view kinds 4 and 7) uses: its edges and translate by a packed offset (x in the high
// 32 bits, y in the low 32, as float bits).
package geometry

class Modifier(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float) {
    fun translate(offset: Long): Modifier {
        val dx = java.lang.Float.intBitsToFloat((offset ushr 32).toInt())
        val dy = java.lang.Float.intBitsToFloat(offset.toInt())
        return Modifier(left + dx, top + dy, right + dx, bottom + dy)
    }

    override fun toString(): String = "Rect($left, $top, $right, $bottom)"
}
