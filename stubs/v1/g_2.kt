// Stands in for Compose's DrawModifierNodeKt under its R8 name v1.g (k = invalidateDraw). The stand-in
// composer draws no nodes, so there is nothing to redraw.
package v1

object g_2 {
    @JvmStatic
    fun k(node: Any?) {
    }

    /** currentValueOf(local): the stand-in composer provides no values, so the local's default. */
    @JvmStatic
    fun f(node: Any?, local: K0.CompositionLocalStandIn): Any? = local.current()
}
