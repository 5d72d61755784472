package eu.garlatra.customer.data.entities

/**
 * A store of the grocery shop.
 */
data class StoreEntity(
    val id: Int,
    val storeID: Int,
    val name: String?,
    val logoUrl: String?
)
