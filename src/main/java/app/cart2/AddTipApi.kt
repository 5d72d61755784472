/*
 * Sends a tip request through a service fetched from the token client and turns the reply into a
 * Resource. On any exception the handler decides whether to rerun the whole call or to wrap the
 * error with the endpoint path.
 */
package app.cart2

import api.TipApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody
import app.mapper.toOrderPrices

class AddTipApi(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor,
) {

    suspend fun addTip(body: AddTipRequestBodyRequestBody?): Resource {
        try {
            val api = baseClient.refreshAndFetch(TipApi::class.java, duringLogin = false)
            val response = api.addTip(body)

            // When the reply carries no order prices, null goes to fromResponse together with the
            // server message.
            return responseHandler.fromResponse(
                response.OrderPrices?.toOrderPrices(),
                response.message
            )
        } catch (e: Exception) {
            // A true check calls addTip again with the same body, so the fetch and request both
            // repeat.
            return if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/ShoppingCart/AddTip")
            } else addTip(body)
        }
    }
}
