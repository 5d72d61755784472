// Stands in for androidx.collection's MutableScatterSet under the R8 name f0.J (d = add, j = remove,
// b = isEmpty); identity of the elements follows equals, as in the library. As a ScatterSet (f0.U_2)
// it shows its elements in slots of eight with the matching metadata (every slot up to the element
// count full).
package f0

class J_2 : U_2() {
    private val elements = LinkedHashSet<Any?>()

    fun d(element: Any?): Boolean = elements.add(element)
    fun j(element: Any?): Boolean = elements.remove(element)
    fun b(): Boolean = elements.isEmpty()

    // Groups of eight slots; the last group has seven usable slots, and a sentinel long ends the table.
    private val groups: Int get() = elements.size / 8 + 1

    override val a: LongArray
        get() {
            val metadata = LongArray(groups + 1) { -9187201950435737472L }
            for (slot in 0 until elements.size) {
                val group = slot / 8
                val shift = (slot % 8) * 8
                metadata[group] = metadata[group] and (0xFFL shl shift).inv()
            }
            return metadata
        }

    override val b: Array<Any?>
        get() = elements.toTypedArray<Any?>().copyOf(groups * 8)
}
