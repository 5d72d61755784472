package eu.garlatra.customer.domain.models

/**
 * The cart after a change of delivery address.
 */
data class ChangeDeliveryAddress(
    val shoppingCartAvailability: Int?,
    val message: String?,
    val cartProductsCount: Int?
)
