// Stands in for Compose's mutableStateOf under its R8 name.
package composition

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf

object SnapshotStates {
    @JvmStatic
    fun stateOf(value: Boolean, policy: SnapshotMutationPolicy<Boolean>): StateHolder = mutableStateOf(value, policy)
}
