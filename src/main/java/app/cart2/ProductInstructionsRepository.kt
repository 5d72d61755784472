/*
 * Sends the favourite-instructions update through ProductInstructionsApi and turns the result into
 * a Resource. refreshAndFetch supplies the api, and a non-null body is reduced to message, success
 * and forceUpdate. Exceptions either rerun the call or go to fromException.
 */
package app.cart2

import api.ProductInstructionsApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody

class ProductInstructionsRepository(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor,
) {

    suspend fun updateFavoriteInstructions(`object`: FavoriteInstructionsRequestBody): Resource {
        return try {
            val instructionsApi =
                baseClient.refreshAndFetch(ProductInstructionsApi::class.java, false)
            val response = instructionsApi.updateProductInstructions(`object`)
            responseHandler.fromResponse(
                response?.let { Response(it.message, it.success, it.forceUpdate) },
                null
            )
        } catch (e: Exception) {
            // A true result re-enters this method with the same request body, so the update is
            // sent again from scratch, once per exception for which the check returns true.
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                this.updateFavoriteInstructions(`object`)
            } else {
                responseHandler.fromException(e, "v7/Product/UpdateProductInstructions")
            }
        }
    }

}
