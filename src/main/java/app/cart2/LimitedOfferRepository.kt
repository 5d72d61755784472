/*
 * Fetches the basket's suggested discount from an API that baseClient supplies, turns it into a
 * LimitedOffer and wraps it in a Resource through responseHandler. Any exception goes back to
 * responseHandler, which either reruns the whole fetch or returns an error naming the endpoint.
 */
package app.cart2

import api.BasketOfferApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.LimitedOffer
import eu.garlatra.customer.domain.models.LimitedOfferList

class LimitedOfferRepository(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {

    suspend fun fetchLimitedOffer(): Resource {
        return try {
            TokenInterceptor.refreshMutex

            val basketOffer = baseClient.refreshAndFetch(BasketOfferApi::class.java, false)
            val result = basketOffer.getBasketSuggestedDiscount()

            val responseData = result?.data

            // If the response or its data is null, dataValue stays null and fromResponse receives
            // null as its data.
            var dataValue: LimitedOffer? = null

            if(responseData != null) {


                // The nested link is optional: a missing Link gives the offer a null link, and the
                // offer is still built.
                val limitedList = responseData.Link?.let {
                    LimitedOfferList(
                        text = it.Text,
                        link = it.Link
                    )
                }

                dataValue = LimitedOffer(
                    title = responseData.Title,
                    text = responseData.Text,
                    imageUrl = responseData.ImageUrl,
                    link = limitedList
                )
            }

            responseHandler.fromResponse(dataValue, null)
        } catch (e: Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/shoppingcart/BasketSuggestedDiscount")
            } else {
                // Retries by calling itself, so every retry starts again at refreshAndFetch.
                fetchLimitedOffer()
            }
        }
    }
}
