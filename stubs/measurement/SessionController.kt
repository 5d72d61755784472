// Stands in for the Measurement SDK's session tracking internals (com.google.android.gms.measurement
// .internal, not public) under the names measurement.SessionController / SessionData / EventRecorder:
// the session state the controller keeps, and a recorder that logs what it is given.
package measurement

import android.os.Bundle
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class SessionData(private val timeoutMillis: Long = 30 * 60 * 1000L) {
    val sessionPending = AtomicBoolean(true)
    val lastActiveTime = AtomicLong(0L)
    val sessionId = AtomicLong(0L)
    val sessionReferrer = AtomicReference<String?>(null)

    fun isSessionExpired(timeMillis: Long): Boolean = timeMillis - lastActiveTime.get() > timeoutMillis
}

class EventRecorder {
    fun setUserProperty(timeMillis: Long, value: Any?, origin: String, name: String) {
        Log.d("FA", "user property $origin $name=$value at $timeMillis")
    }

    fun logEvent(origin: String, name: String, params: Bundle, timeMillis: Long) {
        Log.d("FA", "event $origin $name $params at $timeMillis")
    }
}

class SessionController(val service: Any?) : MeasurementComponent() {
    private val state = SessionData()
    private val recorder = EventRecorder()

    fun checkOnWorkerThread() {
    }

    fun checkInitialized() {
    }

    fun getState(): SessionData = state

    fun getEventRecorder(): EventRecorder = recorder
}
