package eu.garlatra.customer.data.entities

/**
 * Answer of v7/consumer/GetUserData: the credit text and which menu entries to show.
 */
data class UserBalanceEntity(
    val userData: String?,
    val currency: String?,
    val seeMembership: Boolean?,
    val seeReferal: Boolean?,
    val referal: String?
)
