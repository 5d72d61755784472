package eu.garlatra.customer.domain.models

/**
 * The session tokens; emailConfirmed and message are set only where the answer carries them.
 */
data class Tokens(
    val access_token: String?,
    val refresh_token: String?,
    val emailConfirmed: Boolean? = null,
    val message: String? = null
)
