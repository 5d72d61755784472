/*
 * Retrofit calls on one placed order. The two reads identify the order by an orderId query
 * parameter, and the two writes send a request body. A response with an error HTTP status makes
 * the suspend call throw instead of returning.
 */
package api

import eu.garlatra.customer.data.entities.AddToLiveOrderEntity
import eu.garlatra.customer.data.entities.OrderConfirmationBody
import eu.garlatra.customer.data.entities.OrderDetailsBody
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import eu.garlatra.customer.domain.requestBody.ReAddOrderRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A placed order: its confirmation, its details, ordering it again and removing a product while
 * the order can still change.
 */
interface OrderApi {

    /**
     * Confirmation data and details come from separate endpoints that take the same orderId query;
     * both return null when the body is empty.
     */
    @GET("v7/Consumer/GetPlacedOrderData")
    suspend fun getPlacedOrderData(@Query("orderId") orderId: Int): OrderConfirmationBody?

    @GET("v7/Consumer/GetOrderDetails")
    suspend fun getOrderDetails(@Query("orderId") orderId: Int): OrderDetailsBody?

    @POST("v7/orderapi/ReOrder")
    suspend fun reOrder(@Body body: ReAddOrderRequestBody): ResponseEntity?

    @POST("v7/Consumer/RemovedProductFromLiveOrder")
    suspend fun removeProductFromLiveOrder(@Body body: OrderRequestBody): AddToLiveOrderEntity?
}
