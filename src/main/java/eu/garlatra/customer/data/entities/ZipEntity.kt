package eu.garlatra.customer.data.entities

/**
 * A delivery zone.
 */
data class ZipEntity(
    val id: Int?,
    val zip: String?,
    val isActive: Boolean?
)
