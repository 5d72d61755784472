// Stands in for Navigation's NavController under its R8 name k4.J: h = currentBackStackEntry, j = graph,
// o = the lifecycle owner, s_2 = its lifecycle observer (which follows the owner's state).
package k4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class J_2(private val graph: F_2) {
    @JvmField
    var o: LifecycleOwner? = null

    @JvmField
    var state: Lifecycle.State = Lifecycle.State.INITIALIZED

    @JvmField
    val s_2 = LifecycleEventObserver { _, event -> state = event.targetState }

    @JvmField
    val backStack = ArrayList<BackStackEntryStandIn>()

    fun h(): BackStackEntryStandIn? = backStack.lastOrNull()

    fun j(): F_2 = graph
}

/** Stands in for Navigation's NavBackStackEntry as the controller keeps it (b = its destination). */
class BackStackEntryStandIn(@JvmField val b: D_2)
