/*
 * Removes additional products from the shopping cart. It gets an API client from the token
 * interceptor, sends the request and wraps the reply in a Resource. After an exception, the
 * handler decides whether to repeat the whole call.
 */
package app.cart2

import api.AdditionalProductsApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.AdditionalProduct
import eu.garlatra.customer.domain.requestBody.AdditionalProductsRequestBody

class AdditionalProductsRemover(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun removeAdditionalProducts(request: AdditionalProductsRequestBody): Resource {
        try {
            val fetchApi = baseClient.refreshAndFetch(AdditionalProductsApi::class.java, false) as AdditionalProductsApi
            val result = fetchApi.removeAdditionalProducts(request)
            // A null reply yields null data for fromResponse.
            val data = result ?. let {
                AdditionalProduct(result.Message, result.DeletedProductIDs, result.RedirectToCart)
            }
            return responseHandler.fromResponse(data, null)
        } catch (ex: Exception) {
            // A declined retry turns the exception into a Resource tagged with the endpoint path.
            if (! responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                return responseHandler.fromException(ex, "v7/ShoppingCart/RemoveAdditionalProducts")
            }
        }
        // The handler allowed a retry, so the request is repeated
        return this.removeAdditionalProducts(request)
    }
}
