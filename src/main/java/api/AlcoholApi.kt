/*
 * Removes or checks alcohol products in the cart. The check sends each params entry as a query
 * parameter and repeats couponIds once per id.
 */
package api

import eu.garlatra.customer.data.entities.OrderPricesEntity
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AlcoholApi {
    /**
     * The nullable return type lets a response without a body resolve to null instead of throwing.
     */
    @POST("v7/ShoppingCart/RemoveAlcoholProducts")
    suspend fun removeAlcoholProducts(@Body requestBody: AlcoholRequestBody): OrderPricesEntity?

    @GET("v7/ShoppingCart/CheckAlcoholProducts")
    suspend fun checkAlcoholProducts(
        @QueryMap params: HashMap<String, Any>,
        @Query(value = "couponIds") couponIds: List<Int>?
    ): OrderPricesEntity

}
