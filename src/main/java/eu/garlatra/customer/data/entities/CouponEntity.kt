/*
 * Mutable data class for one coupon; every property has a default value.
 */
package eu.garlatra.customer.data.entities

/**
 * Suppression silences warnings about the capitalized property names.
 */
@Suppress("PropertyName")
data class CouponEntity(var ID: Int = 0,
                        var Percents: Int = 0,
                        var FixedAmount: Double = 0.0,
                        var MinPayment: Double = 0.0,
                        var DeliveryFree: Boolean = false,
                        var ShowCoupon: Boolean = false,
                        var Code: String? = null,
                        var Label: String? = null)
