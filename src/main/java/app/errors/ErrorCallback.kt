package app.errors

import android.app.Activity
import app.activity.BaseActivity

/**
 * Shows a failed background request on the given screen through its network-error handling
 * (the rate-order prompt passes kind 2 when the order details can't be loaded).
 */
class ErrorCallback(private val activity: Activity, private val kind: Int) : callbacks.ErrorCallback {
    override fun onError(e: Exception) {
        val screen = activity as? BaseActivity ?: return
        if (screen.isFinishing || screen.isDestroyed) return
        screen.runOnUiThread {
            screen.handleNetworkError(e.message, null, null, null, true)
        }
    }
}
