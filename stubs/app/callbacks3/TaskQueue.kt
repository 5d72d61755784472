// Stand-in for a library's serial task queue, which the merged ActionTask (kind 0) only carries as
// its first value; no member of it is called.
package app.callbacks3

abstract class TaskQueue
