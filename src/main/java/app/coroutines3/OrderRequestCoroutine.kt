package app.coroutines3

import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import app.holder.UserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cart2.OrderRepository
import app.resource.Resource

// Sends the order request, then hands the result to the callback on the main thread.
internal suspend fun UserUseCase.orderRequestCoroutine(body: OrderRequestBody, onResult: (Resource) -> Unit) {
    // Runs on the caller's dispatcher; the cast throws ClassCastException unless orderRepository
    // is an OrderRepository.
    val r = (repository as OrderRepository).removeProductFromLiveOrder(body)
    withContext(Dispatchers.Main) { onResult(r) }
}
