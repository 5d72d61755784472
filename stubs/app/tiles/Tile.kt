// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (ordering 20), highest index first.
package app.tiles

class Tile(val index: Int)
