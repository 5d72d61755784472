/*
 * Draws a full 360-degree arc in color, then a secondColor arc from 270 degrees sweeping fraction
 * times 360, e.g. 0.25 sweeps 90.
 */
package app.compose.lambdas

class ArcDrawLambda(
    val fraction: Float,
    val color: Long,
    val style: f1.i_2,
    val secondColor: Long,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val drawScope = input as f1.e_2
        val fillPercentage = fraction * 360f
        val strokeStyle = style
        B0.M1_2.c(drawScope, 0f, 360f, color, strokeStyle)
        B0.M1_2.c(drawScope, 270f, fillPercentage, secondColor, strokeStyle)
        return Unit
    }
}
