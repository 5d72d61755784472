// Stands in for Volley's VolleyLog under its R8 name h6.r: a formats a message, d logs it at debug level.
package h6

import android.util.Log

object r {
    @JvmStatic
    fun a(format: String, vararg args: Any?): String = String.format(java.util.Locale.US, format, *args)

    @JvmStatic
    fun d(format: String, vararg args: Any?) {
        Log.d("Volley", a(format, *args))
    }
}
