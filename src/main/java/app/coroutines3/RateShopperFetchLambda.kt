/*
 * Submits requestBody and the items list to OrderRatingApi.rateOrder through
 * serviceHolder.primary. It then hands the ValueObserver and the result to ErrorCallbackInvoker on
 * DispatcherHolder's dispatcher.
 */
package app.coroutines3

import app.cart2.OrderRatingApi
import app.coroutines.DispatcherHolder
import app.holder.TaggedHolder
import eu.garlatra.customer.domain.requestBody.RateShopperRequestBody
import kotlinx.coroutines.withContext
import order.rate.ValueObserver

class RateShopperFetchLambda(
    private val serviceHolder: TaggedHolder,
    private val requestBody: RateShopperRequestBody,
    private val items: List<Int>,
    private val emitter: ValueObserver
) {
    suspend operator fun invoke() {
        // items is passed on as given, and this method does not check for an empty list.
        val res = (serviceHolder.primary as OrderRatingApi).rateOrder(requestBody, items)
        withContext(DispatcherHolder.dispatcher) {
            ErrorCallbackInvoker(emitter, res).invoke()
        }
    }
}
