package eu.garlatra.customer.domain.models

/**
 * The consumer's credit text (empty when there is none) and menu flags.
 */
data class UserBalance(
    val userData: String?,
    val currency: String?,
    val seeMembership: Boolean?,
    val seeReferal: Boolean?,
    val referal: String?
)
