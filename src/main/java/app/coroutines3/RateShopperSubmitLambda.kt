/*
 * Sends requestBody to OrderRatingApi.skipOrderRating through serviceHolder.primary. It then
 * delivers the Resource to callback on DispatcherHolder's dispatcher, using
 * RateShopperCallbackLambda.
 */
package app.coroutines3

import app.cart2.OrderRatingApi
import app.coroutines.DispatcherHolder
import app.holder.TaggedHolder
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.RateShopperRequestBody
import kotlinx.coroutines.withContext

class RateShopperSubmitLambda(
    private val serviceHolder: TaggedHolder,
    private val requestBody: RateShopperRequestBody,
    private val callback: (Resource) -> Unit
) {
    suspend operator fun invoke() {
        // If primary is not an OrderRatingApi, the cast throws ClassCastException and callback
        // never runs.
        val res = (serviceHolder.primary as OrderRatingApi).skipOrderRating(requestBody)
        withContext(DispatcherHolder.dispatcher) {
            RateShopperCallbackLambda(callback, res).invoke()
        }
    }
}
