// Stand-in for CameraX's Logger, handing on to android.util.Log.
package camlog

import android.util.Log

object CameraLog {
    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
