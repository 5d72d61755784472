package eu.garlatra.customer.data.entities

/**
 * The user's membership (v7/consumer/GetUserMembership); membership is null for a non-member.
 */
class UserMembershipEntity(
    val membership: UserMembershipDetailsEntity?,
    val message: String?
)

/** status: 1 active, 2 cancelled (runs to endDate), 6 last payment failed. */
class UserMembershipDetailsEntity(
    val id: Int?,
    val membeshipName: String?,
    val membershipDetails: String?,
    val startDate: String?,
    val endDate: String?,
    val months: Int?,
    val cancellationMessage: String?,
    val status: Int?
)
