package eu.garlatra.customer.domain.models

/**
 * One membership payment as the billing list shows it (all texts formatted by the server).
 */
class MembershipBillingDetails(
    val type: String?,
    val price: String?,
    val date: String?,
    val status: String?
)
