// Stands in for androidx.collection's ScatterSet under its R8 name f0.U: a = the metadata (one byte a
// slot, below 128 when the slot is full, eight slots a long, a last sentinel long), b = the slots.
package f0

abstract class U_2 {
    abstract val a: LongArray
    abstract val b: Array<Any?>
}
