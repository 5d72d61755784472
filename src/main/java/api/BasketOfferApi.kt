package api

import eu.garlatra.customer.data.entities.BasketSuggestedDiscountEntity
import retrofit2.http.GET

interface BasketOfferApi {
    /**
     * The limited-time offer suggested for the current basket; data is null when there is none.
     */
    @GET("v7/shoppingcart/BasketSuggestedDiscount")
    suspend fun getBasketSuggestedDiscount(): BasketSuggestedDiscountEntity
}
