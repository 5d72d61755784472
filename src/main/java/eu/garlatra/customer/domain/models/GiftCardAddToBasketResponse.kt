package eu.garlatra.customer.domain.models

/**
 * The id of the gift card basket line that was added or updated.
 */
class GiftCardAddToBasketResponse(
    val basketItemId: Int?
)
