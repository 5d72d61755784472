package eu.garlatra.customer.domain.models

/**
 * The consumer's referral code, link and what referring has earned.
 */
data class Referal(
    val id: Int?,
    val userID: Int?,
    val count: Int?,
    val referalCode: String?,
    val url: String?,
    val email: String?,
    val isOrdered: Boolean?,
    val currency: String?,
    val consumerBonus: Double?,
    val referConsumerBonus: Double?,
    val earned: Double?,
    val userName: String?,
    val countryId: Int?,
    val referalMessage: String?,
    val maxReferals: Int?
)
