// Stands in for Compose's TransitionState as Transition holds it: i0 is currentState.
package i0

class TransitionStateStandIn<S>(@JvmField var current: S) {
    fun i0(): S = current
}
