package eu.garlatra.customer.data.entities

/**
 * The answer of an add or update of a gift card basket line: the line's id.
 */
class GiftCardAddToBasketEntity(
    val basketItemId: Int?,
    val message: String?
)
