package eu.garlatra.customer.data.entities

/**
 * The token answer of connect/token and of the e-mail verification.
 */
data class TokensEntity(
    val access_token: String?,
    val refresh_token: String?,
    val emailConfirmed: Boolean?,
    val message: String?
)
