// Stands in for the Iterable SDK's logger (IterableLogger) under the name g7.Logger2: debug lines
// go to android.util.Log.
package g7

import android.util.Log

object Logger2 {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
