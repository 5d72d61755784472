// Stands in for what the merged app.tasks2.TaskRunnable (kind 1) posts through: the state whose
// event dispatcher (handler and listener) delivers a club card snapshot, and the posted delivery.
package app.tasks2

import android.os.Handler

class ClubCardSnapshot(@JvmField val value: Any?)

class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: ((ClubCardSnapshot?) -> Unit)?)

class CheckoutState(@JvmField val eventDispatcher: EventDispatcher)

class DeliveryLayoutTask(private val dispatcher: EventDispatcher, private val snapshot: ClubCardSnapshot?, private val kind: Int) : Runnable {
    override fun run() {
        dispatcher.listener?.invoke(snapshot)
    }
}
