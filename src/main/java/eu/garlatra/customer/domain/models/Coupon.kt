/*
 * Mutable, serializable coupon record where every field has a default, so it can be built empty
 * and filled in later.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class Coupon(
    var id: Int = 0,
    var percents: Int = 0,
    var fixedAmount: Double = 0.0,
    var minPayment: Double = 0.0,
    var deliveryFree: Boolean = false,
    var showCoupon: Boolean = false,
    var code: String? = null,
    var label: String? = null
)
    : Serializable
