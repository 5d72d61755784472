package eu.garlatra.customer.domain.models

/**
 * A saved address: its id, delivery zone and cart availability.
 */
data class AddOrEditAddress(
    val message: String?,
    val shoppingCartAvailability: ShoppingCartAvailability?,
    val zip: Zip?,
    val zipMessage: String?,
    val id: Int?
)
