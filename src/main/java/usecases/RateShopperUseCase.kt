package usecases

import app.cart2.OrderRatingApi
import kotlinx.coroutines.Job

/**
 * Sends an order's rating (stars, tags, tip, comment) through the order-rating repository; job is
 * the running request, cancelled when the rating screen's view model is cleared.
 */
class RateShopperUseCase(val repository: OrderRatingApi) {
    var job: Job? = null
}
