// Stands in for Compose's RecomposeScopeImpl as the composer's endRestartGroup returns it: d is the
// block that recomposes the group (updateScope).
package K0

class RecomposeScopeStandIn {
    @JvmField
    var d: Any? = null
}
