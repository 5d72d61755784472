// Stands in for Compose's AnimatedContentTransitionScopeImpl under its R8 name h0.n: a = transition,
// b = content alignment, c = layout direction, f = the animated size state (null when not animating).
package h0

class n_2<S>(
    @JvmField var a: i0.z0_2<S>,
    @JvmField var b: W0.i_2,
    @JvmField var c: Q1.k_2
) {
    @JvmField
    var f: Any? = null
}
