/*
 * Retrofit calls for the cart and product pages. Product details come from one path, either typed
 * through a query map or raw as JSON. Recommendations are requested with the same
 * ProductRequestBody that addToCart sends.
 */
package api

import com.google.gson.JsonObject
import eu.garlatra.customer.data.entities.AddCartResponseEntity
import eu.garlatra.customer.data.entities.PopularProductsEntity
import eu.garlatra.customer.data.entities.ProductDetailsWrapperEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ProductApi {
    @POST("v7/shoppingcart/AddToCart")
    suspend fun addToCart(@Body requestBody: ProductRequestBody): AddCartResponseEntity

    /**
     * Each map entry becomes one query parameter, written with its toString. Retrofit rejects a
     * null value in a query map, so every entry must be non-null.
     */
    @GET("v7/product/GetProductDetails")
    suspend fun getProductDetails(@QueryMap params: HashMap<String, Any?>): ProductDetailsWrapperEntity

    /**
     * The same details as raw JSON, for the product's deep link.
     */
    @GET("v7/product/GetProductDetails")
    suspend fun getProductRaw(@Query("productId") productId: String): JsonObject

    @POST("v7/Product/GetProductRecommendations")
    suspend fun getProductRecommendations(@Body requestBody: ProductRequestBody): PopularProductsEntity

    /**
     * The item id and quantity are sent as the ItemID and Quantity query parameters of a GET
     * request.
     */
    @GET("v7/shoppingcart/Delete")
    suspend fun deleteFromCart(
        @Query("ItemID") itemId: Int,
        @Query("Quantity") quantity: Int
    ): ResponseEntity
}
