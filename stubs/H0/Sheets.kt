// Stand-ins for Material 3 bottom sheet internals under their R8 names: H0.W1 (the sheet state, b its
// anchored state whose e is the confirm-value-change callback), H0.X1 (sheet values), H0.n1 (the
// partial-expand coroutine block), H0.p0 (the scaffold's snackbar/sheet key state: a current key, b the
// queued keys, c the recompose scope), H0.Y1 (a key), H0.a2 (the predicate matching a key).
package H0

import kotlinx.coroutines.CoroutineScope

enum class X1_2 {
    Hidden,
    Expanded,
    PartiallyExpanded
}

class SheetAnchoredStateStandIn(@JvmField val e: Any?)

class W1_2(@JvmField val b: SheetAnchoredStateStandIn) {
    @JvmField
    var currentValue: X1_2 = X1_2.Hidden
}

fun n1_2(state: W1_2, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    state.currentValue = X1_2.PartiallyExpanded
}

class Y1_2

interface ScopeStandIn {
    fun c()
}

class p0_2(@JvmField val a: Any?, @JvmField val b: MutableList<Any?>, @JvmField val c: ScopeStandIn?)

fun a2_2(key: Y1_2, kind: Int): (Any?) -> Boolean = { it === key }
