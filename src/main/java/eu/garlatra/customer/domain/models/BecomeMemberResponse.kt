package eu.garlatra.customer.domain.models

/**
 * A joined membership; requiresAction with paymentIntentUrl asks for a 3-D Secure step.
 */
class BecomeMemberResponse(
    val message: String?,
    val userMembershipID: String?,
    val id: Int?,
    val paymentIntentUrl: String?,
    val requiresAction: Boolean?
)
