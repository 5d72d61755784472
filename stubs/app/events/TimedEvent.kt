// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (orderings 14 and 15): an event with an optional time.
package app.events

class TimedEvent(val timestamp: Long?)
