// Stands in for Compose's Transition under its R8 name i0.z: a = the transition state (current state),
// d = the target state, f = the current segment (initial and target).
package i0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class z0_2<S>(initial: S) {
    @JvmField
    val a = TransitionStateStandIn(initial)

    @JvmField
    val d: MutableState<S> = mutableStateOf(initial)

    fun f(): Pair<S, S> = Pair(a.i0(), d.value)

    /** The transition's animations (i) and child transitions (j). */
    @JvmField
    val i: MutableList<Any?> = ArrayList()

    @JvmField
    val j: MutableList<Any?> = ArrayList()
}
