package analytics

import java.util.LinkedHashMap

data class LogEvent(val name: String, val params: Map<String, Any>) {
    companion object {
        /**
         * Keeps the name and replaces the whole params map instead of merging.
         */
        fun withParams(self: LogEvent, params: LinkedHashMap<String, Any>): LogEvent {
            return LogEvent(self.name, params)
        }
    }
}
