// Stands in for Compose's Transition.Segment under its R8 name i0.u0: a = initialState, c = targetState.
package i0

class u0_2(private val initialState: Any?, private val targetState: Any?) {
    fun a(): Any? = initialState

    fun c(): Any? = targetState
}
