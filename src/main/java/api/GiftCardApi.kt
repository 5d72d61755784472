/*
 * Retrofit declarations where @Url replaces the client's base URL, so each call goes to whatever
 * full address the caller passes. @Query values are appended to that address, and bodies go
 * through the client's converter. Several calls share a body type and differ only in the address
 * or the HTTP method. Some answers are read straight into Response rather than into an entity.
 */
package api

import eu.garlatra.customer.data.entities.AddGiftCardEntity
import eu.garlatra.customer.data.entities.GiftCardAddToBasketEntity
import eu.garlatra.customer.data.entities.GiftCardBasketEntity
import eu.garlatra.customer.data.entities.GiftCardEntity
import eu.garlatra.customer.data.entities.GiftCardPromotionEntity
import eu.garlatra.customer.data.entities.GiftCardPurchaseResponseEntity
import eu.garlatra.customer.data.entities.GiftCardSavedBillingAddressResponseEntity
import eu.garlatra.customer.data.entities.GiftCardTypeEntity
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.EditGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.GiftCardsAddRequestBody
import eu.garlatra.customer.domain.requestBody.PurchaseGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import retrofit2.http.Query

/**
 * The gift card service. Every call takes the endpoint's full address ("https://" + host +
 * "v7/app/GiftCard/<name>"), built by the screen that asks.
 */
interface GiftCardApi {

    /**
     * Same body type as addGiftCard below; only the url passed in tells the two endpoints apart.
     */
    @POST
    suspend fun addGiftCardDetails(@Url url: String, @Body body: AddGiftCardRequestBody): AddGiftCardEntity

    /**
     * Answered straight as Response, like editGiftCard and updateGiftCardBasket.
     */
    @POST
    suspend fun addGiftCards(@Url url: String, @Body body: GiftCardsAddRequestBody): Response?

    @GET
    suspend fun getGiftCardPromotion(
        @Url url: String,
        @Query("couponCode") couponCode: String
    ): GiftCardPromotionEntity

    /** Removes the card from the wallet (the repository's deleteGiftCard). */
    @POST
    suspend fun addGiftCard(@Url url: String, @Body body: AddGiftCardRequestBody): Response

    /**
     * Uses its own body type, separate from the one used to add a card.
     */
    @POST
    suspend fun editGiftCard(@Url url: String, @Body body: EditGiftCardRequestBody): Response?

    @GET
    suspend fun getSavedBillingAddress(@Url url: String): GiftCardSavedBillingAddressResponseEntity

    /** The card a scanned or linked code names (v7/app/GiftCard/GetDetails). */
    @GET
    suspend fun getGiftCardByNumber(
        @Url url: String,
        @Query("code") code: String
    ): GiftCardEntity?

    @GET
    suspend fun getGiftCardTypes(@Url url: String): List<GiftCardTypeEntity>

    /**
     * Sends nothing but the address; no parameters select the basket.
     */
    @GET
    suspend fun getGiftCardBasket(@Url url: String): GiftCardBasketEntity?

    @POST
    suspend fun purchaseGiftCard(
        @Url url: String,
        @Body body: PurchaseGiftCardRequestBody
    ): GiftCardPurchaseResponseEntity?

    @retrofit2.http.DELETE
    suspend fun deleteGiftCardBasketItem(
        @Url url: String,
        @Query("basketItemId") basketItemId: Int
    ): Response?

    @POST
    suspend fun addItemToGiftCardBasket(
        @Url url: String,
        @Body body: UpdateGiftCardBasketItemRequestBody
    ): GiftCardAddToBasketEntity

    /**
     * Same body and answer as addItemToGiftCardBasket; PUT instead of POST marks the update.
     */
    @retrofit2.http.PUT
    suspend fun updateGiftCardBasketItem(
        @Url url: String,
        @Body body: UpdateGiftCardBasketItemRequestBody
    ): GiftCardAddToBasketEntity

    /**
     * Takes the basket-wide body, where the item calls above take a single item.
     */
    @POST
    suspend fun updateGiftCardBasket(
        @Url url: String,
        @Body body: UpdateGiftCardBasketRequestBody
    ): Response?
}
