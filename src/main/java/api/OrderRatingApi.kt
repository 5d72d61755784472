/*
 * Retrofit calls that fetch an order awaiting a rating, then either rate it or skip the rating.
 * Both of those writes send a RateShopperRequestBody.
 */
package api

import eu.garlatra.customer.data.entities.OrderForRateResponseEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.RateShopperRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderRatingApi {
    /**
     * The latest delivered order that was not rated yet.
     */
    @GET("v7/orderapi/GetOrderForRate")
    suspend fun getOrderForRate(): OrderForRateResponseEntity

    /**
     * Uses the same path as getOrderForRate and differs only by sending orderId as a query
     * parameter.
     */
    @GET("v7/orderapi/GetOrderForRate")
    suspend fun getOrderForRateById(@Query("orderId") orderId: Int): OrderForRateResponseEntity

    @POST("v7/orderapi/RateOrder")
    suspend fun rateOrder(@Body requestBody: RateShopperRequestBody): ResponseEntity

    @POST("v7/orderapi/SkipOrderRating")
    suspend fun skipOrderRating(@Body requestBody: RateShopperRequestBody): ResponseEntity
}
