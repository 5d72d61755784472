package eu.garlatra.customer.data.entities

/**
 * The consumer's referral code, link and what referring has earned.
 */
data class ReferalEntity(
    val ID: Int?,
    val userID: Int?,
    val count: Int?,
    val referalCode: String?,
    val url: String?,
    val email: String?,
    val IsOrdered: Boolean?,
    val currency: String?,
    val consumerBonus: Double?,
    val referConsumerBonus: Double?,
    val earned: Double?,
    val userName: String?,
    val countryId: Int?,
    val referalMessage: String?,
    val maxReferals: Int?
)
