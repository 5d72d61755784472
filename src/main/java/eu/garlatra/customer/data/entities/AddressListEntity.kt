package eu.garlatra.customer.data.entities

/**
 * Answer of v7/address/GetUserAddresses.
 */
data class AddressListEntity(
    val address: List<AddressEntity>?,
    val message: String?
)
