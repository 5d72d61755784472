// Stands in for Ktor's StringValuesBuilder (headers/parameters builder) under its R8 name dg.m:
// d = entries, G = appendAll(name, values).
package dg

class m_2 {
    private val values = LinkedHashMap<String, MutableList<String>>()

    fun d(): Set<Map.Entry<String, List<String>>> = values.entries

    fun G(name: String, items: Iterable<String>) {
        values.getOrPut(name) { ArrayList() }.addAll(items)
    }
}
