// Stands in for Compose's snapshot mutation policies under their R8 name K0.g0: e is
// structuralEqualityPolicy() of the served runtime.
package K0

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

object g0_2 {
    @JvmField
    val e: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}
