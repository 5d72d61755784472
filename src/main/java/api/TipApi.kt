/*
 * Adds a tip to the shopping cart by POST and returns the order prices from the response as
 * OrderPricesEntity.
 */
package api

import eu.garlatra.customer.data.entities.OrderPricesEntity
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface TipApi {
    @POST("v7/ShoppingCart/AddTip")
    suspend fun addTip(@Body requestBody: AddTipRequestBodyRequestBody?): OrderPricesEntity

}
