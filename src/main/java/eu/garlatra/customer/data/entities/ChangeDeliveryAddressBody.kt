package eu.garlatra.customer.data.entities

/**
 * Answer of v7/address/ChangeDeliveryAddress.
 */
data class ChangeDeliveryAddressBody(
    val result: ChangeDeliveryAddressResultEntity
)
