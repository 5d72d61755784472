// Stand-in for the transport runtime's Logging, handing on to android.util.Log.
package logs

import android.util.Log

object TransportLog {
    @JvmStatic
    fun error(e: Throwable, tag: String, message: String) {
        Log.e("TRuntime.$tag", message, e)
    }

    @JvmStatic
    fun debug(tag: String, format: String, arg: Any?) {
        Log.d("TRuntime.$tag", String.format(format, arg))
    }
}
