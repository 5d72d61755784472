// Stands in for the Measurement SDK's service object (com.google.android.gms.measurement.internal, not
// public) under the name app.tasks.MeasurementService: whether collection is on, and its session manager.
package app.tasks

class MeasurementService(private val enabled: Boolean = true) {
    class SessionManager {
        fun resetSession() {
        }
    }

    private val sessionManager = SessionManager()

    fun isEnabled(): Boolean = enabled

    fun getSessionManager(): SessionManager = sessionManager
}
