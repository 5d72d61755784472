package eu.garlatra.customer.domain.models

/**
 * A "how did you hear about us" choice on the sign-up screen.
 */
data class MediaSource(
    val id: Int?,
    val name: String?
)
