package eu.garlatra.customer.data.entities

/**
 * Answer of v7/shoppingcart/BasketSuggestedDiscount.
 */
data class BasketSuggestedDiscountEntity(
    val data: LimitedOfferEntity?,
    val message: String?
)
