// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (ordering 3) by its text.
package app.labels

class Label(val text: String)
