// Stands in for Compose's Modifier.Node under its R8 name W0.p: the hooks the copied draw-cache node
// (app.draw.DrawableView) overrides: G0 = onDetach, k0 = onReset.
package W0

abstract class p_2 {
    open fun G0() {
    }

    open fun k0() {
    }
}
