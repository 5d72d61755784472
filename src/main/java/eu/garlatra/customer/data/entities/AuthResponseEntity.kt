package eu.garlatra.customer.data.entities

/**
 * Answer of the sign-up and social sign-in calls: the tokens under user, plus the referral and
 * delivery-zone messages.
 */
data class AuthResponseEntity(
    val user: TokensEntity,
    val referMessage: String?,
    val zipMessage: String?,
    val firstLogIn: Boolean?,
    val message: String?
)
