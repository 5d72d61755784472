// Stands in for the R8-merged media3 analytics event lambda (ListenerSet.Event) under the name the
// merged app.tasks2.TaskRunnable sends: which analytics callback it is.
package app.analytics

class EventConsumer(@JvmField val kind: Int)
