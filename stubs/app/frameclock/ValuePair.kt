// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (ordering 2) by its second value.
package app.frameclock

class ValuePair<A, B>(val first: A, val second: B)
