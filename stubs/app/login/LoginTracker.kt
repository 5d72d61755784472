// Stands in for Facebook's LoginLogger (its app events logger) as the merged app.tasks2.TaskRunnable
// (kind 3, the login heartbeat) uses it; logEvent hands on to the served AppEventsLogger.
package app.login

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

class LoginTracker(appEventsLogger: AppEventsLogger) {
    class EventLogger(private val logger: AppEventsLogger) {
        fun logEvent(parameters: Bundle, eventName: String) = logger.logEvent(eventName, parameters)
    }

    @JvmField val logger = EventLogger(appEventsLogger)
}
