package eu.garlatra.customer.domain.models

/**
 * Whether a Google account already belongs to a registered user.
 */
data class GoogleAccountCheck(
    val message: String?,
    val isRegisteredUser: Boolean
)
