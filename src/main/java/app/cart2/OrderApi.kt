/*
 * Sends order and checkout requests through an api.CheckoutApi obtained from the TokenInterceptor
 * and wraps each result in a Resource through ApiResults. Both methods fetch the api, call it, and
 * hand fromResponse a mapped model plus the server message. On any exception they either run again
 * from the start or build an error Resource tagged with an endpoint path.
 */
package app.cart2

import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import app.mapper.CheckoutMapper
import eu.garlatra.customer.domain.models.AddOrder
import eu.garlatra.customer.domain.models.NextOrderPromo
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody

class OrderApi(
    val responseHandler: ApiResults,
    val baseClient: TokenInterceptor) {
    /**
     * The response is copied field by field into an AddOrder; when NextOrderPromo is absent the
     * model gets null rather than an empty promo object.
     */
    suspend fun addOrder(request: AddOrderRequestBody): Resource {
        try {
            val api: api.CheckoutApi = baseClient.refreshAndFetch(api.CheckoutApi::class.java, false)
            val resp = api.addOrder(request)
            return responseHandler.fromResponse(AddOrder(resp.ID, resp.MembershipFreeDeliveryPrice,
                resp.ClientSecret,
                resp.PaymentIntentUrl,
                resp.slotIsNotAvailable,
                resp.RequiresAction,
                if (resp.NextOrderPromo == null) null else  NextOrderPromo(resp.NextOrderPromo.Title, resp.NextOrderPromo.FormattedTitle,
                    resp.NextOrderPromo.Text, resp.NextOrderPromo.LinkText, resp.NextOrderPromo.LinkURL)),
                resp.message)
        } catch (ex: Exception) {
            // Retrying re-enters addOrder with the same request, so a fresh api instance is
            // fetched; how many times this repeats depends only on what shouldRetryAfterRefresh
            // returns.
            return if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                addOrder(request)
            } else {
                responseHandler.fromException(ex, "v7/orderapi/Add")
            }
        }
    }

    /**
     * p and selectedTagIDs go to the service unchanged; CheckoutMapper.map builds the data, and
     * resp.message travels as the message.
     */
    suspend fun getCheckoutInfo(p: HashMap<String, String>, selectedTagIDs : List<Int>): Resource {
        try {
            val api: api.CheckoutApi = baseClient.refreshAndFetch(api.CheckoutApi::class.java, false)
            val resp = api.getCheckoutInfo(p, selectedTagIDs)
            return responseHandler.fromResponse(CheckoutMapper.map(resp), resp.message)
        } catch (ex: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                getCheckoutInfo(p, selectedTagIDs)
            } else {
                responseHandler.fromException(ex, "v7/Shoppingcart/GetCheckoutInfo")
            }
        }
    }
}
