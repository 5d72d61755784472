// Stands in for CameraX's Logger under the R8 name B8.a (Q = warn with a throwable); hands on to
// android.util.Log.
package B8

import android.util.Log

object a_2 {
    @JvmStatic
    fun Q(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }
}
