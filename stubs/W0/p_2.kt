// Stands in for Compose's Modifier.Node under its R8 name W0.p: the hooks the copied draw-cache node
// (app.draw.DrawableView) overrides: G0 = onDetach, k0 = onReset; c_2 = kind set, d = aggregate child
// kind set, f = child.
package W0

abstract class p_2 {
    @JvmField var c_2: Int = 0
    @JvmField var d: Int = 0
    @JvmField var f: p_2? = null

    open fun G0() {
    }

    open fun k0() {
    }
}
