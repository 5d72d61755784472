package eu.garlatra.customer.domain.models

/**
 * A checked coupon with the cart prices it gives.
 */
data class CouponBody(
    val orderPrices: OrderPrices?,
    val discountedDescription: String?,
    val coupon: Coupon?
)
