package logging

import android.util.Log

/** Debug logging of a value with a message under a tag. */
object LogHelper {
    @JvmStatic
    fun logValue(value: Any?, message: String, tag: String) {
        Log.d(tag, message + value)
    }
}
