// Stands in for the class whose crash state the merged app.callbacks3.SortComparator (ordering 14)
// checks with the crash shield before comparing.
package app.tags

class LogTag
