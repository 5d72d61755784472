package app.coroutines3

import adapters2.CallbackAdapter
import app.orderinformation.OrderInfoResultSetter
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import kotlinx.coroutines.CoroutineScope

/**
 * The launched body of a live order line update, handing on to LiveOrderSubmitLambda: the quantity goes to the
 * live order service held in adapter.first, and the result is delivered on the main thread.
 */
class LiveOrderSubmitCoroutine(
    private val adapter: CallbackAdapter,
    private val body: LiveOrderRequestBody,
    private val onResult: OrderInfoResultSetter,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LiveOrderSubmitLambda(adapter, body, onResult)()
    }
}
