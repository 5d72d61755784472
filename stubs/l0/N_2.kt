// Stands in for Compose's DragGestureNode under its R8 name l0.N: x0 = its channel of drag events
// (j = trySend), null until the node is attached.
package l0

class N_2 {
    @JvmField
    var x0: DragEventsStandIn? = null
}

class DragEventsStandIn {
    @JvmField
    val events = ArrayList<Any?>()

    fun j(event: Any?) {
        events.add(event)
    }
}
