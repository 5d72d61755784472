package eu.garlatra.customer.domain.models

/**
 * A gift card bought with an order; imageUrl is filled in from the card designs.
 */
class GiftGardModelPurchaseResponse(
    val giftCardNumber: String?,
    val giftCardPin: String?,
    val giftCardValue: Double?,
    val giftCardLabel: String?,
    val giftCardCurrency: Int?,
    val cardTypeId: Int?,
    var imageUrl: String?,
    val backgroundColor: String?
)
