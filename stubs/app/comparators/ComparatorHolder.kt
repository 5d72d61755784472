// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (ordering 19) through a shared comparison function.
package app.comparators

object ComparatorHolder {
    @Suppress("UNCHECKED_CAST")
    var compareFunction: (Any, Any) -> Any = { a, b -> compareValues(a as Comparable<Any>, b as Comparable<Any>) }
}
