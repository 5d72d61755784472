/*
 * Wraps the gift card endpoints of GiftCardApi as suspend calls that each return a Resource. Every
 * method gets the API from baseClient.refreshAndFetch, calls one endpoint, maps the reply into a
 * domain model where needed, and passes it to responseHandler.fromResponse. Any exception goes to
 * responseHandler.shouldRetryAfterRefresh. When that returns true, the method calls itself again
 * with the same arguments; otherwise fromException turns the error into a Resource tagged with an
 * endpoint path. The delete and label methods also update the gift card list kept in UserStorage
 * once the server call has returned.
 */
package app.cart2

import app.callbacks5.UserStorage
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import app.mapper.toGiftCardBasket
import app.mapper.toGiftCardPurchaseResponse
import api.GiftCardApi
import eu.garlatra.customer.domain.models.AddGiftCardResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.GiftCardAddToBasketResponse
import eu.garlatra.customer.domain.models.GiftCardBillingAddressResponse
import eu.garlatra.customer.domain.models.GiftCardPromotionResponse
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.EditGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.GiftCardsAddRequestBody
import eu.garlatra.customer.domain.requestBody.PurchaseGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody

/**
 * The class holds no state of its own. responseHandler builds every Resource and makes the retry
 * decision, and baseClient supplies the API instance and is passed back to that decision.
 */
class GiftCardRepository(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {

    /**
     * Provisions one gift card for the user and wraps the server message and the card, if any, in
     * an AddGiftCardResponse.
     */
    suspend fun addGiftCard(userId: String, batches: AddGiftCardRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            val result = api.addGiftCardDetails(userId, batches)

            responseHandler.fromResponse(
                AddGiftCardResponse(result.message, result.giftCard?.let {
                    // GiftCard is built positionally, so the argument order must match its
                    // constructor: number, pin, value, label, currency, image URL, background
                    // colour.
                    GiftCard(
                        it.GiftCardNumber,
                        it.GiftCardPin,
                        it.GiftCardValue,
                        it.GiftCardLabel,
                        it.GiftCardCurrency,
                        it.ImageUrl,
                        it.BackgroundColor
                    )
                })
            )
        } catch (e: Exception) {

            // The retry is a recursive call with unchanged arguments. Attempts therefore repeat
            // for as long as shouldRetryAfterRefresh keeps returning true for the new exception.
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                // The let block only hands batches to the recursive call; it behaves exactly like
                // passing batches directly.
                batches.let { addGiftCard(userId, it) }
            else
                responseHandler.fromException(e,"v7/app/GiftCard/Provision")
        }
    }

    /**
     * Sends a whole batch request in one call and passes the server result through unmapped.
     */
    suspend fun batchProvisionGiftCards(userId: String, batches: GiftCardsAddRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            val result = api.addGiftCards(userId, batches)
            responseHandler.fromResponse(result)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                batches.let { batchProvisionGiftCards(userId, it) }
            else
                responseHandler.fromException(e,"v7/app/GiftCard/BatchProvisionV2")
        }
    }

    /**
     * Looks up a coupon for the user and copies each promotion field by name into a
     * GiftCardPromotionResponse.
     */
    suspend fun checkGiftCardCoupon(couponCode: String, userId: String): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            responseHandler.fromResponse(api.getGiftCardPromotion(url = userId, couponCode = couponCode).let {
                GiftCardPromotionResponse(
                    id = it.id,
                    code = it.code,
                    percents = it.percents,
                    fixedAmount = it.fixedAmount,
                    minPayment = it.minPayment,
                    maxPayment = it.maxPayment,
                    couponType = it.couponType
                )
            })
        } catch (e: Exception) {

            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                checkGiftCardCoupon(couponCode, userId)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/GiftCardCoupon/CheckCoupon")
        }
    }

    /**
     * Sends the request to the server first and only then edits local storage. A failure in the
     * local step lands in the catch after the server call has already completed.
     */
    suspend fun deleteGiftCard(userId: String, giftCardRequestBody: AddGiftCardRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            val result = api.addGiftCard(userId, giftCardRequestBody)
            val deletedCardNumber = giftCardRequestBody.giftCardNumber
            // If storage returns no list, the three safe-call steps below are skipped and the
            // server response is still returned.
            val userGiftCards = UserStorage.getUserGiftCards()
            // Throws when the card is missing from the stored list; handled by the catch below
            val deletedCard = userGiftCards?.first { it.number == deletedCardNumber }
            // remove drops the first element equal to the matched card, and saveUserGiftCards then
            // writes the shortened list back as a whole.
            userGiftCards?.remove(deletedCard)
            userGiftCards?.let { UserStorage.saveUserGiftCards(it) }
            // Only message, success and forceUpdate from the server result are carried into the
            // Response.
            responseHandler.fromResponse(Response(result.message, result.success, result.forceUpdate))
        } catch (e: Exception) {

            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                giftCardRequestBody.let { deleteGiftCard(userId, it) }
            else
                responseHandler.fromException(e,"v7/app/GiftCard/Delete")
        }
    }

    /**
     * Renames a card on the server, then mirrors the new label into the stored list so the local
     * copy matches without a refetch.
     */
    suspend fun updateGiftCardLabel(userId: String, batches: EditGiftCardRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            val result = api.editGiftCard(userId, batches)
            val cardNumber = batches.GiftCardNumber
            val newLabel = batches.GiftCardLabel
            val userGiftCards = UserStorage.getUserGiftCards()
            // Unlike the delete path, find returns null for an unknown card number, so a missing
            // card just skips the local update instead of throwing.
            val giftCard = userGiftCards?.find { it.number == cardNumber }
            if (giftCard != null && userGiftCards != null) {
                // copy keeps every other field of the stored card and replaces only the label.
                val updatedCard = giftCard.copy(label = newLabel)
                // indexOf locates the element that find returned. The -1 check guards the set call
                // so it only writes to a position that exists.
                val index = userGiftCards.indexOf(giftCard)
                if (index != -1) {
                    userGiftCards.set(index, updatedCard)
                    UserStorage.saveUserGiftCards(userGiftCards)
                }
            }
            // The raw edit result is returned whether or not the local list changed.
            responseHandler.fromResponse(result)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                batches.let { updateGiftCardLabel(userId, it) }
            else
                responseHandler.fromException(e,"v7/app/giftcard/UpdateLabel")
        }
    }

    /**
     * Fetches the user's saved billing address. If the server sends none, fromResponse receives
     * null instead of an empty address.
     */
    suspend fun getSavedBillingAddress(userId: String): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            responseHandler.fromResponse(api.getSavedBillingAddress(userId).billingAddress?.let {
                GiftCardBillingAddressResponse(
                    addressLine1 = it.AddressLine1,
                    addressLine2 = it.AddressLine2,
                    county = it.County,
                    country = it.Country,
                    postTown = it.PostTown,
                    eirCode = it.EirCode,
                    saveForLater = it.SaveForLater
                )
            })
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                getSavedBillingAddress(userId)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/GetDetails")
        }
    }


    /**
     * Looks a card up by its code and pin. A null reply from the API passes through as null data,
     * and any other reply is mapped into a GiftCard in the same field order as in addGiftCard.
     */
    suspend fun getGiftCardDetails(code: String, pin: String): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            val data = api.getGiftCardByNumber(code, pin)?.let {
                GiftCard(
                    it.GiftCardNumber,
                    it.GiftCardPin,
                    it.GiftCardValue,
                    it.GiftCardLabel,
                    it.GiftCardCurrency,
                    it.ImageUrl,
                    it.BackgroundColor
                )
            }
            responseHandler.fromResponse(data)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                getGiftCardDetails(code, pin)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/GetDetails")
        }
    }

    /**
     * Lists the available card types and keeps only the id and image URL of each entry.
     */
    suspend fun getGiftCardTypes(userId: String): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            responseHandler.fromResponse(api.getGiftCardTypes(userId).map {
                GiftCardViewModel(
                    id = it.id,imageUrl = it.imageUrl
                )
            })
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                getGiftCardTypes(userId)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/GetGiftCardTypes")
        }
    }

    /**
     * Returns the user's basket converted by toGiftCardBasket. A null basket from the API is
     * passed on as null.
     */
    suspend fun getUserBasket(userId: String): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            responseHandler.fromResponse(api.getGiftCardBasket(userId)?.toGiftCardBasket())
        } catch (e: Exception) {

            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                getUserBasket(userId)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/GetUserBasket")
        }
    }

    /**
     * Submits a purchase and converts the reply with toGiftCardPurchaseResponse. A retry resubmits
     * the same request body.
     */
    suspend fun purchaseGiftCard(userId: String, purchaseRequestBody: PurchaseGiftCardRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            responseHandler.fromResponse(api.purchaseGiftCard(userId,purchaseRequestBody)?.toGiftCardPurchaseResponse())
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                purchaseGiftCard(userId, purchaseRequestBody)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/PurchaseV2")
        }
    }

    /**
     * Sends basketItemId to the basket item delete endpoint and returns that endpoint's result
     * unmapped.
     */
    suspend fun updateBasket(userId: String, basketItemId: Int): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            responseHandler.fromResponse(api.deleteGiftCardBasketItem(userId, basketItemId))
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                updateBasket(userId, basketItemId)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/UpdateBasket")
        }
    }

    /**
     * The body id chooses the endpoint. With a null id the item is added to the basket, and with
     * an id the existing item is updated. For example, id null calls addItemToGiftCardBasket,
     * while id 5 calls updateGiftCardBasketItem. Both replies are reduced to just their
     * basketItemId.
     */
    suspend fun updateBasketItem(userId: String,
                                 body: UpdateGiftCardBasketItemRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)

            responseHandler.fromResponse(
                when (body.id) {
                    null -> api.addItemToGiftCardBasket(userId, body)
                    else -> api.updateGiftCardBasketItem(userId, body)
                }.let {
                    GiftCardAddToBasketResponse(basketItemId = it.basketItemId)
                })

        } catch (e: Exception) {

            // The error path string is the same one used by updateBasket, so failures from the two
            // methods carry the same tag.
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                updateBasketItem(userId, body)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/UpdateBasket")
        }
    }



    /**
     * Forwards the quantity update body unchanged and returns the server result as is.
     */
    suspend fun updateQuantity(userId: String,
                               updateGiftCardRequestModel: UpdateGiftCardBasketRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(GiftCardApi::class.java, false)
            responseHandler.fromResponse(api.updateGiftCardBasket(userId, updateGiftCardRequestModel))
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e,baseClient))
                updateQuantity(userId, updateGiftCardRequestModel)
            else
                responseHandler.fromException(e,"v7/app/GiftCard/UpdateQuantity")
        }
    }

}
