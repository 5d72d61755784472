// Stands in for the measurement SDK's pending-flags editor that TaskRunnable (kind 0) commits off
// the main thread: it hands on to a SharedPreferences editor.
package app.dispatch4

import android.content.SharedPreferences

class AppMeasurementFlags(private val editor: SharedPreferences.Editor) {
    fun commit(): Boolean = editor.commit()
}
