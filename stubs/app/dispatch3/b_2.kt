// Stands in for Google Sign-In's Storage (com.google.android.gms.auth.api.signin.internal.Storage)
// under the R8 name b: a its lock, b its preferences, b()/c() the saved account and options.
package app.dispatch3

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock

class b_2 private constructor(context: Context) {
    @JvmField val a = ReentrantLock()
    @JvmField val b: SharedPreferences = context.getSharedPreferences("com.google.android.gms.signin", 0)

    fun b(): String? = b.getString("defaultGoogleSignInAccount", null)
    fun c(): String? = b.getString("defaultGoogleSignInOptions", null)

    companion object {
        private var instance: b_2? = null

        @JvmStatic
        @Synchronized
        fun a(context: Context?): b_2 =
            instance ?: b_2(requireNotNull(context).applicationContext).also { instance = it }
    }
}
