// Stands in for Compose's DrawScope defaults under the R8 name f1.e (A0 = drawOutline$default /
// drawPath$default). The stand-in draw scope has no canvas, so nothing is painted.
package f1

object e_2 {
    @JvmStatic
    fun A0(drawScope: Any?, outline: Any?, brush: d1.r, alpha: Float, style: Any?, mask: Int) {
    }
}
