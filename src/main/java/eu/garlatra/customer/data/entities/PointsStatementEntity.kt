package eu.garlatra.customer.data.entities

/**
 * The last points statement of the club card.
 */
data class PointsStatementEntity(
    val telmeNiaCardNumber: Long?,
    val recordType: String?,
    val voucherDropPeriod: String?,
    val pointsOpeningBalance: Int?,
    val pointsEarned: Int?,
    val pointsRedeemed: Int?,
    val pointsCarried: Int?,
    val voucherAmount: Int?,
    val voucherCount: Int?,
    val rewardPeriodStart: String?,
    val rewardPeriodEnd: String?,
    val summaryFooter: String?
)
