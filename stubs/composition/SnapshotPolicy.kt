// Stands in for Compose's structural-equality snapshot policy under its R8 name.
package composition

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

object SnapshotPolicy {
    @JvmField
    val DEFAULT: SnapshotMutationPolicy<Boolean> = structuralEqualityPolicy()
}
