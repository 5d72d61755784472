// Stand-in for CameraX's internal Logger (debug logging with a tag); hands on to android.util.Log.
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
