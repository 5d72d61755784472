package eu.garlatra.customer.domain.models

/**
 * Whether the cart can be delivered to the chosen address (availableShoppingCart is the server's code).
 */
data class ShoppingCartAvailability(
    val availableShoppingCart: Int?,
    val message: String?
)
