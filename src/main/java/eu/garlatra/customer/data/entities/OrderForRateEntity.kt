package eu.garlatra.customer.data.entities

/**
 * The order a rating is asked for.
 */
data class OrderForRateEntity(
    val orderId: Int?,
    val pickerName: String?,
    val currency: String?,
    val tipPercent: Int?,
    val customTip: Int?
)
