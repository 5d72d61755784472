// Stands in for androidx.localbroadcastmanager.content.LocalBroadcastManager under its R8 name
// d3.b (a = getInstance, b = registerReceiver).
package d3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Wraps the LocalBroadcastManager for a context; each method hands its arguments straight to it.
 */
class b_2 private constructor(private val manager: LocalBroadcastManager) {
    fun b(receiver: BroadcastReceiver, filter: IntentFilter) = manager.registerReceiver(receiver, filter)

    fun c(intent: Intent): Boolean = manager.sendBroadcast(intent)

    fun d(receiver: BroadcastReceiver) = manager.unregisterReceiver(receiver)

    companion object {
        @JvmStatic
        fun a(context: Context): b_2 = b_2(LocalBroadcastManager.getInstance(context))
    }
}
