package eu.garlatra.customer.domain.models

/**
 * The user's membership; status 6 means the last payment failed.
 */
class UserMembership(
    val id: Int?,
    val membeshipName: String?,
    val membershipDetails: String?,
    val startDate: String?,
    val endDate: String?,
    val months: Int?,
    val cancellationMessage: String?,
    val status: Int?
)
