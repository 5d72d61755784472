package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Store/GetAreaBy.
 */
data class StoreDetailsEntity(
    val data: StoreAreaEntity?,
    val message: String?
)
