package handlers

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the screens that list orders that one order changed (an item was added to or removed from
 * a live order): [changes] carries the order's id.
 */
object OrderEvents {
    private val _changes = MutableSharedFlow<Int>(extraBufferCapacity = 16)
    val changes: SharedFlow<Int> = _changes.asSharedFlow()

    @JvmStatic
    fun publish(orderId: Int) {
        _changes.tryEmit(orderId)
    }
}
