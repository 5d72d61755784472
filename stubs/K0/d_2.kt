// Stands in for Compose runtime helpers under their R8 name K0.d: z = mutableStateOf(value, policy),
// D = rememberUpdatedState (a fresh state holding the value), F = Updater.set (applies the setter to
// the node the composer is building; the stand-in composer builds no node tree, so it only remembers
// the value).
package K0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

object d_2 {
    @JvmStatic
    fun z(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableState<Any?> = mutableStateOf(value, policy)

    @JvmStatic
    fun D(value: Any?, composer: Any?): State<Any?> = mutableStateOf(value)

    @JvmStatic
    fun F(composer: Any?, value: Any?, setter: Any?) {
        (composer as? p_2)?.a0(value)
    }
}
