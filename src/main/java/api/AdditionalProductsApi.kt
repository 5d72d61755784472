/*
 * Exposes one POST call that removes additional products from the shopping cart and returns the
 * AdditionalProductEntity parsed from the response.
 */
package api

import eu.garlatra.customer.data.entities.AdditionalProductEntity
import eu.garlatra.customer.domain.requestBody.AdditionalProductsRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface AdditionalProductsApi {

    @POST("v7/ShoppingCart/RemoveAdditionalProducts")
    suspend fun removeAdditionalProducts(@Body requestBody: AdditionalProductsRequestBody): AdditionalProductEntity

}
