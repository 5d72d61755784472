package eu.garlatra.customer.data.entities

/**
 * The delivery area of an address.
 */
data class StoreAreaEntity(
    val areaName: String?,
    val areaID: String?
)
