/*
 * Membership payment history: billing rows plus the server's message.
 */
package eu.garlatra.customer.data.entities

/**
 * The membership payments (v7/Consumer/GetBillingDetails).
 */
class MembershipBillingEntity(
    val billingDetails: List<MembershipBillingDetailsEntity>?,
    val message: String?
)

/**
 * One payment row, with price and date kept as server text.
 */
class MembershipBillingDetailsEntity(
    val type: String?,
    val price: String?,
    val date: String?,
    val status: String?
)
