// Stands in for Compose's Modifier.drawBehind under its R8 name androidx.compose.ui.draw.a: the stand-in
// modifier chain keeps the draw block as one more element.
package androidx.compose.ui.draw

object a_2 {
    @JvmStatic
    fun a(modifier: W0.q_2, onDraw: Function1<Any, Unit>): W0.q_2 = modifier.k(DrawBehindStandIn(onDraw))
}

class DrawBehindStandIn(@JvmField val onDraw: Function1<Any, Unit>) : W0.q_2
