package firebaselog

import analytics.LogEvent

/**
 * The Firebase route of AnalyticsRouter: sends one event already named for Firebase.
 */
interface FirebaseEventHandler {
    fun send(event: LogEvent)
}
