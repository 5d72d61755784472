package eu.garlatra.customer.domain.requestBody

/**
 * A gift card to add to (or remove from) the wallet: its number, PIN and optional label.
 */
class AddGiftCardRequestBody(
    val giftCardNumber: String?,
    val giftCardPin: String?,
    val giftCardLabel: String?
)
