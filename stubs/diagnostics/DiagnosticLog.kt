// Stands in for a library's diagnostics logger under the name diagnostics.DiagnosticLog; hands on to
// android.util.Log.
package diagnostics

import android.util.Log

object DiagnosticLog {
    @JvmStatic
    fun logError(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
