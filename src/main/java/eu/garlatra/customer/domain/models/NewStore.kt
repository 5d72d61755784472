package eu.garlatra.customer.domain.models

/**
 * A store of the grocery shop.
 */
data class NewStore(
    val id: Int,
    val storeID: Int,
    val name: String?,
    val logoUrl: String?
)
