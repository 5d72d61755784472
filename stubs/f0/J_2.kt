// Stands in for androidx.collection's MutableScatterSet under the R8 name f0.J (d = add, j = remove,
// b = isEmpty); identity of the elements follows equals, as in the library.
package f0

class J_2 {
    private val elements = LinkedHashSet<Any?>()

    fun d(element: Any?): Boolean = elements.add(element)
    fun j(element: Any?): Boolean = elements.remove(element)
    fun b(): Boolean = elements.isEmpty()
}
