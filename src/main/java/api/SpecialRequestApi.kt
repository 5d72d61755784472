/*
 * Adds, edits or removes the cart's special request, and reads the cart items and their count.
 * Removal is a GET with no arguments.
 */
package api

import eu.garlatra.customer.data.entities.CartEntity
import eu.garlatra.customer.data.entities.CartItemsCountEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.AddSpecialRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SpecialRequestApi {
    /**
     * The path spells Specail exactly as the route expects, and the remove path uses the same
     * spelling.
     */
    @POST("v7/ShoppingCart/AddEditSpecailRequest")
    suspend fun addEditSpecialRequest(
        @Body requestBody: AddSpecialRequestBody
    ): ResponseEntity

    @GET("v7/ShoppingCart/RemoveSpecailRequest")
    suspend fun removeSpecialRequest(): ResponseEntity

    @GET("v7/shoppingcart/GetCartItems")
    suspend fun getCartItems(): CartEntity

    @GET("v7/shoppingcart/GetCartItemsCount")
    suspend fun getCartItemsCount(): CartItemsCountEntity

}
