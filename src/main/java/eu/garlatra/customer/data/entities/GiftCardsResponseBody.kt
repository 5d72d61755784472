package eu.garlatra.customer.data.entities

/**
 * Answer of v7/app/GiftCard/Active.
 */
data class GiftCardsResponseBody(
    val giftcards: List<GiftCardEntity>?,
    val message: String?
)
