package dispatch2

import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

/**
 * The end of a place-suggestions request that brought no suggestions: kind 11 when it was
 * cancelled, 12 when it failed. The list stays empty; the cause is logged.
 */
class TaskDispatcher(val kind: Int) : OnCanceledListener, OnFailureListener {

    override fun onCanceled() {
        Log.d(TAG, "Place suggestions cancelled")
    }

    override fun onFailure(e: Exception) {
        Log.e(TAG, "Place suggestions failed", e)
    }

    companion object {
        private const val TAG = "StoreLocatorSearch"
    }
}
