package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * An accepted gift card coupon; couponType 1 is a fixed amount per card, 2 a percentage.
 */
class GiftCardPromotionResponse(
    val id: Int?,
    val code: String?,
    val percents: Double?,
    val fixedAmount: Double?,
    val minPayment: Double?,
    val maxPayment: Double?,
    val couponType: Int?
) : Serializable
