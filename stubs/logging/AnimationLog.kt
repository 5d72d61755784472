// Stands in for Lottie's logger (com.airbnb.lottie.utils.Logger) under the name logging.AnimationLog;
// hands on to android.util.Log.
package logging

import android.util.Log

object AnimationLog {
    @JvmStatic
    fun debug() {
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w("LOTTIE", message)
    }
}
