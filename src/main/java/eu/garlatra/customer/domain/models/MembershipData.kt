package eu.garlatra.customer.domain.models

/**
 * The membership plans with the texts of the plan screen.
 */
class MembershipData(
    val currency: String?,
    val minBasket: Int,
    val labelStart: String?,
    val memberships: List<Membership>,
    val garlatraPlusBenefits: String?,
    val garlatraPlusFooter: String?
)
