// Stands in for Compose's SnapshotStateList under its R8 name U0.p: hands on to the served runtime type.
package U0

typealias p_2<T> = androidx.compose.runtime.snapshots.SnapshotStateList<T>
