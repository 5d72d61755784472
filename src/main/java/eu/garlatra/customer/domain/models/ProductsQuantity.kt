package eu.garlatra.customer.domain.models

/**
 * How many of a product the cart holds.
 */
data class ProductsQuantity(
    val productID: Int,
    val quantity: Int
)
