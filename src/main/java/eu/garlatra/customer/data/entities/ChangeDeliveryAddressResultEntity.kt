package eu.garlatra.customer.data.entities

/**
 * The cart after a change of delivery address.
 */
data class ChangeDeliveryAddressResultEntity(
    val shoppingCartAvailability: Int?,
    val message: String?,
    val cartProductsCount: Int?
)
