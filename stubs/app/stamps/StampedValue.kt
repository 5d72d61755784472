// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (ordering 16): a value with an optional time.
package app.stamps

class StampedValue<T>(val value: T, val timestamp: Long?)
