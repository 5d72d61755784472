package eu.garlatra.customer.data.entities

/**
 * Answer of v7/ShoppingCart/ApplyCoupon: the cart prices with the coupons.
 */
data class ApplyCouponEntity(
    val orderPrices: OrderPricesBody?,
    val message: String?
)
