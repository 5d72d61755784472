// Stands in for Compose's rememberSplineBasedDecay under its R8 name h0.Z: a gives the decay spec the
// fling behaviour uses.
package h0

object Z_2 {
    @JvmStatic
    fun a(composer: Any?): Any = SplineDecayStandIn

    object SplineDecayStandIn
}
