// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (ordering 5), highest rank first.
package app.ranking

class RankedItem(val rank: Int)
