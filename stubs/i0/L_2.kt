// Stands in for Compose's SeekableTransitionState under its R8 name i0.L: a = the transitions observing
// it (b = add), b = whether it is composed (a MutableState<Boolean>).
package i0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class L_2 {
    @JvmField
    val a = ObjectListStandIn()

    @JvmField
    val b: MutableState<Boolean> = mutableStateOf(false)
}

/** Stands in for androidx.collection's MutableObjectList as the transitions hold it (b = add). */
class ObjectListStandIn {
    @JvmField
    val items = ArrayList<Any?>()

    fun b(element: Any?): Boolean = items.add(element)
}
