package eu.garlatra.customer.data.entities

/**
 * Answer of v7/shoppingcart/GetCartItemsCount.
 */
data class CartItemsCountEntity(
    val cartItemsCount: Int?,
    val message: String?
)
