// Stand-in for a library's diagnostics counter under the name the merged dispatcher uses: a failed
// task is recorded (logged).
package diagnostics

import android.util.Log

object Diagnostics {
    @JvmStatic
    fun recordFailure() {
        Log.w("Diagnostics", "task failed")
    }
}
