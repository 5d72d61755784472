package api

import eu.garlatra.customer.data.entities.MyOrdersEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface MyOrdersApi {
    /**
     * One page of the consumer's past orders, newest first.
     */
    @GET("v7/consumer/GetConsumerOrders")
    suspend fun getConsumerOrders(
        @Query("consumerId") consumerId: Int,
        @Query("page") page: Int
    ): MyOrdersEntity
}
