package eu.garlatra.customer.data.entities

/**
 * The answer of v7/app/GiftCard/Provision: the added card, or null with the server's message.
 */
class AddGiftCardEntity(
    val message: String?,
    val giftCard: GiftCardEntity?
)
