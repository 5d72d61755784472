package eu.garlatra.customer.domain.models

/**
 * A sign-in or sign-up result. tokens is null when the answer carried no user.
 */
data class AuthResponse(
    val tokens: Tokens?,
    val referMessage: String? = null,
    val zipMessage: String? = null,
    val firstLogIn: Boolean? = null,
    val message: String? = null
)
