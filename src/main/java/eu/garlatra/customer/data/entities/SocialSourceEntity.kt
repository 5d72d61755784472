package eu.garlatra.customer.data.entities

/**
 * One "how did you hear about us" source.
 */
data class SocialSourceEntity(
    val ID: Int?,
    val name: String?
)
