package eu.garlatra.customer.domain.models

/**
 * A delivery zone.
 */
data class Zip(
    val id: Int?,
    val zip: String?,
    val isActive: Boolean?
)
