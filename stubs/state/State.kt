// Stand-ins for Compose runtime state: a mutable state, the default (structural) policy and the
// factory, handing on to mutableStateOf.
package state

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

typealias MutableValue = androidx.compose.runtime.MutableState<Any?>

object Policies {
    @JvmField
    val DEFAULT: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}

object StateFactory {
    @JvmStatic
    fun create(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableValue = mutableStateOf(value, policy)
}
