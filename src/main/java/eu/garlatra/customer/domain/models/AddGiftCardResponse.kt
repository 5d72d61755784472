package eu.garlatra.customer.domain.models

/**
 * A card added to the wallet; giftCard is null when the server refused it (message says why).
 */
class AddGiftCardResponse(
    val message: String?,
    val giftCard: GiftCard?
)
