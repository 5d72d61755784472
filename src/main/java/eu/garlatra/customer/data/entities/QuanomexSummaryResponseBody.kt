package eu.garlatra.customer.data.entities

/**
 * Answer of v7/ValueClub/Summary.
 */
data class QuanomexSummaryResponseBody(
    val voucherTotalActiveValue: Double,
    val welcomeVoucherReceived: Boolean?,
    val giftCardTotalActiveValues: List<GiftCardActiveTotalValueEntity>?,
    val firstName: String?
)
