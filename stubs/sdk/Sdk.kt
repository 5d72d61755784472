// Stand-ins for Facebook SDK internals: SdkCore is FacebookSdk (getExecutor); UserPreferences is
// its user-settings manager (auto-log flag), handing on to FacebookSdk; TaskLogListener logs a
// task's completion/failure.
package sdk

import android.util.Log
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

typealias SdkCore = FacebookSdk

object UserPreferences {
    @JvmStatic
    val instance: UserPreferences get() = this

    fun loadIfNeeded() {}

    object autoLogFlag {
        fun isEnabled(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
    }
}

class TaskLogListener(private val kind: Int) : OnCompleteListener<Any?>, OnFailureListener {
    override fun onComplete(task: Task<Any?>) {
        Log.d("TaskLogListener", "task complete: " + task.isSuccessful)
    }

    override fun onFailure(e: Exception) {
        Log.w("TaskLogListener", "task failed", e)
    }
}
