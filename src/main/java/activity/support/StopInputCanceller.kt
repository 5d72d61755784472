/*
 * Lifecycle observer whose behaviour is picked by kind. Kind 0 cancels pending input events when
 * the activity stops, and any other kind passes the event to ComponentActivity.b.
 */
package activity.support

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StopInputCanceller(
    private val activity: ComponentActivity,
    private val kind: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (kind) {
            0 -> {
                // Pending input events are dropped once the activity stops
                if (event == Lifecycle.Event.ON_STOP) {
                    // peekDecorView does not create a decor view; when none exists, nothing
                    // happens.
                    activity.window?.peekDecorView()?.cancelPendingInputEvents()
                }
            }

            else -> ComponentActivity.b(
                activity,
                source,
                event,
            )
        }
    }

}
