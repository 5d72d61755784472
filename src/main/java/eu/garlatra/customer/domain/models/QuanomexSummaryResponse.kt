package eu.garlatra.customer.domain.models

/**
 * The club summary: active voucher total, gift card totals and first name.
 */
data class QuanomexSummaryResponse(
    val voucherTotalActiveValue: Double?,
    val welcomeVoucherReceived: Boolean?,
    val giftCardTotalActiveValues: List<QuanomexGiftCardActiveTotalValue>?,
    val firstName: String?
)
