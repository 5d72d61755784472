package eu.garlatra.customer.data.entities

/**
 * A gift card bought with an order.
 */
data class GiftGardModelPurchaseResponseEntity(
    val GiftCardNumber: String?,
    val GiftCardPin: String?,
    val GiftCardValue: Double?,
    val GiftCardLabel: String?,
    val GiftCardCurrency: Int?,
    val CardTypeId: Int?,
    val ImageUrl: String?,
    val BackgroundColor: String?
)
