package eu.garlatra.customer.domain.models

/**
 * The user's membership (null for a non-member) and the server's message.
 */
class UserMembershipBody(
    val membership: UserMembership?,
    val message: String?
)
