// Stands in for greenrobot EventBus under its R8 name xj.d (served as org.greenrobot:eventbus):
// b() is the default bus, e(event) posts an event to its subscribers; both hand on to the served bus.
package xj

import org.greenrobot.eventbus.EventBus

class d_2(private val bus: EventBus) {
    fun e(event: Any) = bus.post(event)

    companion object {
        @JvmStatic
        fun b(): d_2 = d_2(EventBus.getDefault())
    }
}
