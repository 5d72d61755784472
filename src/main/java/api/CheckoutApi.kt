/*
 * Places an order by POST and fetches the checkout info by GET.
 */
package api

import eu.garlatra.customer.data.entities.AddOrderEntity
import eu.garlatra.customer.data.entities.CheckoutEntity
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CheckoutApi {
    @POST("v7/orderapi/Add")
    suspend fun addOrder(@Body requestBody: AddOrderRequestBody): AddOrderEntity

    /**
     * Each params entry becomes a query parameter, and a list such as [3, 7] becomes
     * couponIds=3&couponIds=7. A null list adds no couponIds parameter.
     */
    @GET("v7/Shoppingcart/GetCheckoutInfo")
    suspend fun getCheckoutInfo(
        @QueryMap params: HashMap<String, String>,
        @Query(value = "couponIds") couponIds: List<Int>?
    ): CheckoutEntity

}
