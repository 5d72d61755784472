package eu.garlatra.customer.data.entities

/**
 * How many of a product the cart holds.
 */
data class ProductsQuantityEntity(
    val productID: Int,
    val quantity: Int
)
