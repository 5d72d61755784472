// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (orderings 12 and 13): priority or order, then name and label.
package app.ui.clicks

class SortKey(val priority: Int, val order: Int, val name: String, val label: String)
