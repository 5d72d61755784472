/*
 * Retrofit calls on the consumer's live orders; each suspends until the response is parsed into
 * the declared type.
 */
package api

import eu.garlatra.customer.data.entities.AddToLiveOrderEntity
import eu.garlatra.customer.data.entities.LiveOrderItemEntity
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LiveOrderApi {
    @POST("v7/Consumer/AddProductToLiveOrder")
    suspend fun addProductToLiveOrder(@Body requestBody: LiveOrderRequestBody): AddToLiveOrderEntity

    /**
     * The consumer's orders that are not delivered yet.
     */
    @GET("v7/Consumer/GetOrders")
    suspend fun getLiveOrders(): List<LiveOrderItemEntity>

    /**
     * Takes the same body and returns the same type as addProductToLiveOrder, for a product
     * already in the order.
     */
    @POST("v7/Consumer/UpdateExistingProductQunatity")
    suspend fun updateProductQuantity(@Body requestBody: LiveOrderRequestBody): AddToLiveOrderEntity
}
