package app.holder

import app.coroutines3.RateShopperSubmitLambda
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.RateShopperRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds a service (primary) and a second slot (state). A request holder keeps the job of its last
 * request in state; the application's background holder keeps the order-rating holder as primary
 * and the force-update holder as state.
 */
class TaggedHolder @JvmOverloads constructor(@JvmField val primary: Any?, @JvmField var state: Any? = null) {

    /** The primary value, under the name the application reads. */
    val value: Any?
        get() = primary

    /** The order-rating holder of the application's background holder. */
    val requestManager: TaggedHolder
        get() = primary as TaggedHolder

    /** The job of the last request started on this holder. */
    var defaultCallback: Any?
        get() = state
        set(value) {
            state = value
        }

    /**
     * Skips the rating of the order (primary must be an OrderRatingApi) on a background coroutine;
     * the result goes to callback on the main thread.
     */
    fun submitRateShopperRequest(callback: (Any?) -> Any?, orderId: Int) {
        val request = RateShopperSubmitLambda(this, RateShopperRequestBody(orderId)) { result: Resource ->
            callback(result)
            Unit
        }
        state = CoroutineScope(Dispatchers.IO).launch { request() }
    }
}
