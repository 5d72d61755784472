package eu.garlatra.customer.data.entities

/**
 * The answer of v7/consumer/AddUserMembership; requiresAction with paymentIntentUrl asks for a
 * 3-D Secure step.
 */
class BecomeMemberEntity(
    val message: String?,
    val userMembershipID: String?,
    val id: Int?,
    val paymentIntentUrl: String?,
    val requiresAction: Boolean?
)
