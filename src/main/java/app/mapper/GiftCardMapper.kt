/*
 * Two extension functions copy gift card answers into domain models field by field. One handles
 * the basket with its items; the other handles a purchase with its bought cards, the cards inside
 * each, and the billing address. Nested lists and the address are mapped only when present, and a
 * null list or address stays null.
 */
package app.mapper

import eu.garlatra.customer.data.entities.GiftCardBasketEntity
import eu.garlatra.customer.data.entities.GiftCardPurchaseResponseEntity
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.GiftCardBasketResponse
import eu.garlatra.customer.domain.models.GiftCardBillingAddressResponse
import eu.garlatra.customer.domain.models.GiftCardPurchaseResponse
import eu.garlatra.customer.domain.models.GiftGardModelPurchaseResponse

/** The gift card basket; image urls are joined from the card designs later. */
fun GiftCardBasketEntity.toGiftCardBasket(): GiftCardBasketResponse =
    GiftCardBasketResponse(
        basketId,
        basketItems?.mapTo(ArrayList()) {
            // The eighth argument is always null here, and every other value is copied in the
            // entity's order.
            GiftCardBasketItem(
                it.id, it.amount, it.quantity, it.currency, it.encodedMessage, it.message,
                it.cardTypeId, null, it.deliveryTypeId, it.recipientName,
                it.recipientNameContactInfo, it.senderName, it.forMyself, it.addToApplication
            )
        }
    )

/** The bought cards and the billing address of a gift card purchase. */
fun GiftCardPurchaseResponseEntity.toGiftCardPurchaseResponse(): GiftCardPurchaseResponse =
    GiftCardPurchaseResponse(
        orderId,
        paymentIntentUrl,
        requiresAction,
        GiftCards?.map {
            // A null ForMyself becomes false through the == true comparison, and a missing inner
            // card list stays null.
            GiftGardModelPurchaseResponse(
                it.ID, it.GiftCardNumber, it.GiftCardPin, it.Amount, it.Quantity, it.Currency,
                it.CardTypeId, it.ImageUrl, it.SenderName, it.Message, it.RecipientName,
                it.RecipientNameContactInfo, it.ForMyself == true, it.AddToApplication,
                it.GiftCards?.map { card ->
                    GiftCard(
                        card.GiftCardNumber, card.GiftCardPin, card.GiftCardValue, card.GiftCardLabel,
                        card.GiftCardCurrency, card.ImageUrl, card.BackgroundColor
                    )
                }
            )
        },
        billingAddress?.let {
            // This is built only when the purchase carries a billing address; SaveForLater is
            // copied as given.
            GiftCardBillingAddressResponse(
                it.AddressLine1, it.AddressLine2, it.County, it.Country, it.PostTown, it.EirCode,
                it.SaveForLater
            )
        }
    )
