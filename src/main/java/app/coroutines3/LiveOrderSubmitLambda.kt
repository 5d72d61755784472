/*
 * Sends a request to update an existing product's quantity through the adapter's first object,
 * then forwards the Resource to the order info setter on the main thread.
 */
package app.coroutines3

import app.cart2.LiveOrderService
import adapters2.CallbackAdapter
import app.orderinformation.OrderInfoResultSetter
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveOrderSubmitLambda(val adapter: CallbackAdapter, val body: LiveOrderRequestBody, val onResult: OrderInfoResultSetter) {
    suspend operator fun invoke() {
        // Throws ClassCastException if first is not a LiveOrderService.
        val api: LiveOrderService = adapter.first as LiveOrderService
        val result: Resource = api.updateExistingProductQuantity(body)
        // The result is delivered on the main thread.
        withContext(Dispatchers.Main) { ResultHandlerLambda(onResult, result)(this) }
    }
}
