/*
 * Turns a draw-stage value into a drawing result. It gets a border from half of c1.e_2.d applied
 * to result.a.d(), builds a tint from the selected color with mode 5, and passes shape, tick flag,
 * border and tint to result.b.
 */
package app.callbacks

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import kotlin.jvm.internal.Lambda

class ColorFilterLambda(
    val selected: Long,
    val shape: Function0<*>,
    val useTickColor: Boolean,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(drawResult: Any?): Any? {
        val result = drawResult as a1.c
        val border = B8.a_2.k(
            result,
            c1.e_2.d(result.a.d()) / 2f
        )
        val color = selected
        // On API 29 and up the filter comes from d1.o_2.a.a. Older versions convert the color and
        // mode 5 themselves and build a PorterDuffColorFilter directly.
        val colorFilter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
            d1.o_2.a.a(color, 5)
        } else {
            val argb = d1.U_2.L(color)
            val mode: PorterDuff.Mode = d1.U_2.P(5)
            PorterDuffColorFilter(argb, mode)
        }
        val tint = d1.n_2(color, 5, colorFilter)

        val shapeCompiled = shape
        val tickColor = useTickColor

        return result.b(
            A0.h_2(shapeCompiled, tickColor, border, tint)
        )
    }
}
