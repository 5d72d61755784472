// Stands in for Compose foundation's selection-handle OffsetProvider under its R8 name.
package selection

fun interface OffsetProvider {
    // Packed offset of the handle, in the text's coordinates
    fun provide(): Long
}
