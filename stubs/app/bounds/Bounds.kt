// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (orderings 28 and the default): a range's start and size.
package app.bounds

class Bounds(val start: Int, val size: Int)
