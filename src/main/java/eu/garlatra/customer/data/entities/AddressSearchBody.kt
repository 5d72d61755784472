package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Address/SearchAddress.
 */
data class AddressSearchBody(
    val searchAddresses: List<AddressSearchEntity>?,
    val message: String?
)
