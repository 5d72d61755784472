/*
 * Runs two alcohol-related cart calls against AlcoholApi and turns each reply or exception into a
 * Resource through ApiResults. Both methods get the API from TokenInterceptor and map the reply's
 * OrderPrices. On an exception they ask ApiResults whether to retry after a refresh, and call
 * themselves again if so.
 */
package app.cart2

import api.AlcoholApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import java.util.HashMap
import app.mapper.toOrderPrices

class AlcoholCartRepository constructor(private val responseHandler: ApiResults, private val baseClient: TokenInterceptor) {

    suspend fun checkAlcoholProducts(params: HashMap<String, Any>, alcoholIds: List<Int>): Resource {
        return try {
            val api = baseClient.refreshAndFetch(AlcoholApi::class.java, false)
            val response = api.checkAlcoholProducts(params, alcoholIds)
            responseHandler.fromResponse(
                response?.OrderPrices?.toOrderPrices(),
                response?.message
            )
        } catch (e: Exception) {
            // When shouldRetryAfterRefresh agrees, the whole call repeats with the same params and
            // alcoholIds; otherwise the exception is reported with this endpoint's path.
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient))
                checkAlcoholProducts(params, alcoholIds)
            else
                responseHandler.fromException(e, "v7/ShoppingCart/CheckAlcoholProducts")
        }

    }

    suspend fun removeAlcoholProducts(params: AlcoholRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(AlcoholApi::class.java, false)
            val response = api.removeAlcoholProducts(params)
            // Unlike the check call, the mapping also takes the deleted product ids and the
            // RedirectToCart flag, and no message is passed.
            responseHandler.fromResponse(
                response?.OrderPrices?.toOrderPrices(response.deletedProductIds, response.RedirectToCart),
                null
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient))
                removeAlcoholProducts(params)
            else
                responseHandler.fromException(e, "v7/ShoppingCart/RemoveAlcoholProducts")
        }
    }

}
