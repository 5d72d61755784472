/*
 * Adds an order through the handler's target on the caller's dispatcher, then builds a
 * ProviderActionInvoker from the callback and response on Main and returns it.
 */
package app.coroutines3

import app.cart2.OrderApi
import app.checkout.StateUpdateFunction
import app.handler.DispatchHandler
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddOrderJob(
        private val client: DispatchHandler,
        private val body: AddOrderRequestBody,
        private val callback: StateUpdateFunction
) {
    /**
     * Throws ClassCastException when client.target does not implement OrderApi.
     */
    suspend fun execute() =
            (client.target as OrderApi).addOrder(body).let { withContext(Dispatchers.Main) { ProviderActionInvoker(callback, it) } }
}
