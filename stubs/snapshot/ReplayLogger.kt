// Stands in for the session-replay SDK's logger (not served) as the merged
// app.callbacks3.HttpRequest2 reports a failed upload: hands on to Timber.
package snapshot

import timber.log.Timber

class ReplayLogger {
    /** [message] is the log text or a function building it. */
    fun e(error: Throwable, message: Any) {
        val text = if (message is kotlin.jvm.functions.Function0<*>) message.invoke() else message
        Timber.tag("Replay").e(error, text.toString())
    }
}
