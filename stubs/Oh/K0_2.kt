// Stands in for kotlinx.coroutines' StateFlowImpl under its R8 name Oh.K (k = updateState: a null
// expected state sets the value unconditionally, else compare-and-set) and MutableStateFlow(value)
// under Oh.w0 (c); both hand on to the served MutableStateFlow.
package Oh

import kotlinx.coroutines.flow.MutableStateFlow

class K0_2(private val state: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by state {
    fun k(expected: Any?, update: Any?): Boolean {
        if (expected == null) {
            state.value = update
            return true
        }
        return state.compareAndSet(expected, update)
    }
}

object w0_2 {
    @JvmStatic
    fun c(value: Any?): K0_2 = K0_2(MutableStateFlow(value))
}
