/*
 * Reorders through the order repository from the use-case holder, then switches to the main
 * dispatcher and passes the result to the handler through ResultHandlerLambda.
 */
package app.coroutines3

import app.cart2.OrderRepository
import app.holder.UserUseCase
import app.orderinformation.OrderInfoResultSetter
import eu.garlatra.customer.domain.requestBody.ReAddOrderRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReAddOrderLambda(
  private val holder: UserUseCase,
  private val requestBody: ReAddOrderRequestBody,
  private val handler: OrderInfoResultSetter
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    // Throws ClassCastException if the holder returns anything other than an OrderRepository.
    val repository = (holder.getOrderRepository() as OrderRepository)
    val result = repository.reOrder(requestBody)
    val context = Dispatchers.Main
    withContext(context, ResultHandlerLambda(handler, result))
  }
}
