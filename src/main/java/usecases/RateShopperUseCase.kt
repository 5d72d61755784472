package usecases

import app.cart2.OrderRatingApi
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.RateShopperRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sends an order's rating (stars, tags, tip, comment) through the order-rating repository; job is
 * the running request, cancelled when the rating screen's view model is cleared.
 */
class RateShopperUseCase(val repository: OrderRatingApi) {
    var job: Job? = null

    /** Skips the rating of order [orderId] (v7/orderapi/SkipOrderRating); [onResult] runs on the IO thread. */
    fun sendOrderForRate(onResult: (Resource) -> Unit, orderId: Int) {
        job = CoroutineScope(Dispatchers.IO).launch {
            onResult(repository.skipOrderRating(RateShopperRequestBody(orderId)))
        }
    }

    /** Rates the order with the checked tags (v7/orderapi/RateOrder). */
    suspend fun rateShopper(body: RateShopperRequestBody, tagIds: List<Int>): Resource =
        repository.rateOrder(body, tagIds)
}
