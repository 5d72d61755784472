/*
 * Fetches orders awaiting a rating and submits or skips ratings through an api.OrderRatingApi
 * obtained from the TokenInterceptor, returning Resource values built by ApiResults. Every method
 * follows the same shape: fetch the api, call it, and map a non-null response before passing it to
 * fromResponse with a null message. On an exception the method either calls itself again with the
 * same arguments when shouldRetryAfterRefresh returns true, or turns the exception into an error
 * Resource tagged with an endpoint path.
 */
package app.cart2

import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.RateShopperRequestBody
import app.mapper.OrderForRateMapper

class OrderRatingApi(val responseHandler: ApiResults, val baseClient: TokenInterceptor) {
    /**
     * A null response is not treated as an error: fromResponse receives null data and a null
     * message.
     */
    suspend fun getOrderForRate(): Resource {
        try {
            val api: api.OrderRatingApi = baseClient.refreshAndFetch(api.OrderRatingApi::class.java, false)
            val resp = api.getOrderForRate()
            return responseHandler.fromResponse(if (resp != null) OrderForRateMapper.map(resp) else null, null)
        } catch (ex: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                getOrderForRate()
            } else {
                responseHandler.fromException(ex, "v7/orderapi/GetOrderForRate")
            }
        }
    }

    suspend fun getOrderForRateById(iD: Int): Resource {
        try {
            val api: api.OrderRatingApi = baseClient.refreshAndFetch(api.OrderRatingApi::class.java, false)
            val resp = api.getOrderForRateById(iD)
            return responseHandler.fromResponse(if (resp != null) OrderForRateMapper.map(resp) else null, null)
        } catch (ex: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                getOrderForRateById(iD)
            } else {
                // This is the same tag used by getOrderForRate, so failures from both methods are
                // reported under one path.
                responseHandler.fromException(ex, "v7/orderapi/GetOrderForRate")
            }
        }
    }

    suspend fun rateOrder(request: RateShopperRequestBody, selectedIDs: List<Int>): Resource {
        try {
            // The caller's request object is modified in place; on a retry the same list is
            // assigned again, so the repeated call sends identical tag IDs.
            request.RateTagIDs = selectedIDs
            val api: api.OrderRatingApi = baseClient.refreshAndFetch(api.OrderRatingApi::class.java, false)
            val resp = api.rateOrder(request)
            // Only message, success and forceUpdate are carried into Response, so the message
            // travels inside the data and the second argument stays null.
            return responseHandler.fromResponse(if (resp != null) Response(resp.message, resp.success, resp.forceUpdate) else null, null)
        } catch (ex: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                rateOrder(request, selectedIDs)
            } else {
                responseHandler.fromException(ex, "v7/orderapi/RateOrder")
            }
        }
    }

    /**
     * The request is sent exactly as given; unlike rateOrder, RateTagIDs is not overwritten here.
     */
    suspend fun skipOrderRating(request: RateShopperRequestBody): Resource {
        try {
            val api: api.OrderRatingApi = baseClient.refreshAndFetch(api.OrderRatingApi::class.java, false)
            val resp = api.skipOrderRating(request)
            return responseHandler.fromResponse(if (resp != null) Response(resp.message, resp.success, resp.forceUpdate) else null, null)
        } catch (ex: Exception) {
                // Retrying re-enters skipOrderRating with the same request and fetches a fresh api
                // instance.
                return if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                skipOrderRating(request)
            } else {
                responseHandler.fromException(ex, "v7/orderapi/SkipOrderRating")
            }
        }
    }
}
