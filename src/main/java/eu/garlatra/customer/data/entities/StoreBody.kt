package eu.garlatra.customer.data.entities

/**
 * Answer of v7/store/GetBranch.
 */
data class StoreBody(
    val store: StoreEntity?,
    val message: String?
)
