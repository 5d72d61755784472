package eu.garlatra.customer.data.entities

/**
 * Answer of the coupon checks: the coupon and the prices it gives.
 */
data class CouponBodyEntity(
    val orderPrices: OrderPricesBody?,
    val discountedDescription: String?,
    val coupon: CouponEntity?,
    val message: String?
)
