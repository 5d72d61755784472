/*
 * Holds an event name and its parameters, and withParams swaps in new parameters.
 */
package analytics

data class LogEvent(val name: String, val params: Map<String, Any?>) {
    companion object {
        fun withParams(self: LogEvent, params: Map<String, Any?>): LogEvent {
            return LogEvent(self.name, params)
        }
    }
}
