package eu.garlatra.customer.domain.models

import java.time.LocalDate

/**
 * The last points statement of the club card, with the reward period as dates.
 */
data class QuanomexPointsStatement(
    val telmeNiaCardNumber: Long?,
    val recordType: String?,
    val voucherDropPeriod: String?,
    val pointsOpeningBalance: Int?,
    val pointsEarned: Int?,
    val pointsRedeemed: Int?,
    val pointsCarried: Int?,
    val voucherAmount: Int?,
    val voucherCount: Int?,
    val rewardPeriodStart: LocalDate?,
    val rewardPeriodEnd: LocalDate?,
    val summaryFooter: String?,
    val quanomexEmptySummaryText: String?
)
