package app.coroutines3

import adapters2.CallbackAdapter
import app.cart2.LiveOrderService
import app.orderinformation.OrderInfoResultSetter
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The launched body of a live order line update (as LiveOrderSubmitLambda): the quantity goes to the
 * live order service held in adapter.first, and the result is delivered on the main thread.
 */
class LiveOrderSubmitCoroutine(
    private val adapter: CallbackAdapter,
    private val body: LiveOrderRequestBody,
    private val onResult: OrderInfoResultSetter,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val api = adapter.first as LiveOrderService
        val result: Resource = api.updateExistingProductQuantity(body)
        withContext(Dispatchers.Main) { onResult(result) }
    }
}
