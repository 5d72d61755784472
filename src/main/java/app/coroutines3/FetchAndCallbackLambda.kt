/*
 * Loads order details for an order id through the use case's repository, then hands them to the
 * handler on the main dispatcher.
 */
package app.coroutines3

import app.cart2.OrderRepository
import app.holder.UserUseCase
import app.orderinformation.OrderInfoResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchAndCallbackLambda(useCase: UserUseCase, orderId: Int, handler: OrderInfoResultHandler) {
    // Throws ClassCastException if the use case's repository is not an OrderRepository.
    val result = (useCase.repository as OrderRepository).getOrderDetails(orderId)
    withContext(Dispatchers.Main) { forwardCallbackLambda(handler, result) }
}
