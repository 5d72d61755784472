// Stands in for WorkManager's Logger under the R8 name K4.t (d = get, a = debug); hands on to
// android.util.Log.
package K4

import android.util.Log

class t_2 private constructor() {
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = t_2()

        @JvmStatic
        fun d(): t_2 = instance
    }
}
