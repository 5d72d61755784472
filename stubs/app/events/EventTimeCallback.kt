// Stands in for the R8-merged media3 analytics event lambda that carries an event time and the
// decoder counters (app.tasks2.TaskRunnable kind 13).
package app.events

class EventTimeCallback(@JvmField val eventTime: Any?, @JvmField val counters: Any?, @JvmField val kind: Int)
