/*
 * Adds a product to a live order from the body, then passes the result and callback to
 * ErrorResultDispatch on the main dispatcher.
 */
package app.coroutines3

import adapters2.CallbackAdapter
import app.cart2.LiveOrderService
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveOrderAndPublish(
    private val actionDispatcher: CallbackAdapter,
    private val body: LiveOrderRequestBody,
    private val callback: (Resource) -> Unit
) {
    suspend fun run() {
        // Throws ClassCastException unless first is a LiveOrderService.
        val result = (actionDispatcher.first as LiveOrderService).addProductToLiveOrder(body)
        withContext(Dispatchers.Main) {
            ErrorResultDispatch(callback, result).execute()
        }
    }
}
