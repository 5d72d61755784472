package eu.garlatra.customer.data.entities

/**
 * A gift card coupon (v7/app/GiftCard/GiftCardCoupon/CheckCoupon). couponType 1 is a fixed amount
 * per card, 2 a percentage.
 */
class GiftCardPromotionEntity(
    val id: Int?,
    val code: String?,
    val percents: Double?,
    val fixedAmount: Double?,
    val minPayment: Double?,
    val maxPayment: Double?,
    val couponType: Int?
)
