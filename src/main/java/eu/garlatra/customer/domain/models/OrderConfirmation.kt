/*
 * Holds what is shown once an order is placed: delivery address and time, card details, ordered
 * products, coupons, fees and totals, with every field nullable.
 */
package eu.garlatra.customer.domain.models

/**
 * Totals appear twice: the D fields carry numbers and the same-named String fields carry text, and
 * nothing here keeps the two in agreement.
 */
class OrderConfirmation(
    val id: Int?,
    val address: String?,
    val email: String?,
    val cardLast4Digits: String?,
    val cardType: String?,
    val orderedProducts: List<OrderedProduct>?,
    val appliedCoupons: List<AppliedCoupon>?,
    val appliedFees: List<AppliedFee>?,
    val groceriesTotalD: Double?,
    val orderSubTotalD: Double?,
    val orderTotalD: Double?,
    val groceriesTotal: String?,
    val orderSubTotal: String?,
    val orderTotal: String?,
    val deliveryFee: String?,
    val depositFeeTotal: String?,
    val creditUsed: String?,
    val deliveryDateTime: String?,
    val substitutionPreference: String?,
    val deliveryPreference: String?
)
