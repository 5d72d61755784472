/*
 * Loads placed-order data for the given id through the holder's delegate, then passes the Resource
 * to the notifier through NotifyAction2 on the main dispatcher.
 */
package app.coroutines3

import app.cart2.OrderRepository
import app.holder.UserUseCase
import app.orderdetail.ValueSetter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndNotifyAction(
    val holder: UserUseCase,
    val id: Int,
    val notifier: ValueSetter,
) {
    suspend fun run() {
        val orderRepository = holder.delegate as OrderRepository

        val resource = orderRepository.getPlacedOrderData(id)

        // run does not return until this main-dispatcher block has finished.
        withContext(Dispatchers.Main) { NotifyAction2(notifier, resource).run() }
    }
}
