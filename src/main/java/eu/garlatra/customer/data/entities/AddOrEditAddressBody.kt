package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Address/Add and Edit: the saved address id, its zone and whether the cart can still be delivered.
 */
data class AddOrEditAddressBody(
    val id: Int?,
    val message: String?,
    val shoppingCartAvailability: ShoppingCartAvailabilityEntity?,
    val zip: ZipEntity?,
    val zipMessage: String?
)
