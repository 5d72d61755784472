package logging

import android.util.Log
import app.callbacks2.CancelCallback

/**
 * Dialog callback that only records that the dialog of the given kind was closed.
 */
class AppLogger(private val kind: Int) : CancelCallback {
    override fun invoke() {
        Log.d("AppLogger", "dialog $kind closed")
    }
}
