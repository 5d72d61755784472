package eu.garlatra.customer.data.entities

/**
 * Whether the cart can be delivered to a saved address (the server's code), with the text to show.
 */
data class ShoppingCartAvailabilityEntity(
    val shoppingCartAvailability: Int?,
    val message: String?
)
