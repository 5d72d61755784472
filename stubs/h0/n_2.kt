// Stands in for Compose's AnimatedContentTransitionScopeImpl under its R8 name h0.n: a = transition,
// b = content alignment, c = layout direction, f = the animated size state (null when not animating), e = the target size map.
package h0

class n_2<S>(
    @JvmField var a: i0.z0_2<S>,
    @JvmField var b: W0.i_2,
    @JvmField var c: Q1.k_2
) {
    @JvmField
    var f: Any? = null

    /** targetSizeMap: the measured size state of each target state (b = get). */
    @JvmField
    val e = SizeMapStandIn()
}

class SizeMapStandIn {
    @JvmField
    val sizes = HashMap<Any?, Any?>()

    fun b(state: Any?): Any? = sizes[state]
}
