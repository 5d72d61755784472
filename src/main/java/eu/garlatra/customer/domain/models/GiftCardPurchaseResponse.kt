/*
 * Holds a gift card purchase result and can copy images onto its purchased cards by matching each
 * card's cardTypeId to a view model id.
 */
package eu.garlatra.customer.domain.models

class GiftCardPurchaseResponse(
    val orderId: Long,
    val paymentIntentUrl: String?,
    val requiresAction: Boolean?,
    val giftCards: List<GiftGardModelPurchaseResponse>?,
    val billingAddress: GiftCardBillingAddressResponse?
) {

        fun mergeImagesWIthBasketItems(giftCardViewModels: ArrayList<GiftCardViewModel>) {
            // If two view models share an id, the later one's imageUrl wins; a card with no
            // matching id gets null, and null giftCards are left alone.
            val basketItemsToImages = HashMap<Int, String?>()
            giftCardViewModels.forEach {
                basketItemsToImages[it.id] = it.imageUrl
            }
            giftCards?.forEach { giftCardItem ->
                val modelImages = basketItemsToImages[giftCardItem.cardTypeId]
                giftCardItem.imageUrl = modelImages
            }
        }

}
