// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (orderings 10 and 11): entries by their item's index or by their time.
package app.entries

class IndexedEntry(val item: Item) {
    class Item(val index: Int)
}

class TimedEntry(val timestamp: Long)
