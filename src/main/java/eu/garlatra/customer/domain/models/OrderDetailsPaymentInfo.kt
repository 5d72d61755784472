/*
 * Groups the coupons, fees and money amounts of one order's payment, as held in
 * OrderDetails.paymentInfo.
 */
package eu.garlatra.customer.domain.models

/**
 * Most amounts come as a D-suffixed Double and a same-named String. lateCancellationFee,
 * authorizedAmount and refundedTotal have only a String. currency may differ from
 * OrderDetails.currency, since nothing checks them.
 */
class OrderDetailsPaymentInfo(
    val appliedCoupons: List<AppliedCoupon>?,
    val appliedFees: List<AppliedFee>?,
    val groceriesTotalD: Double?,
    val deliveryFeeD: Double?,
    val depositFeeTotalD: Double?,
    val creditUsedD: Double?,
    val tipFeeD: Double?,
    val processingFeeD: Double?,
    val orderSubTotalD: Double?,
    val orderTotalD: Double?,
    val groceriesTotal: String?,
    val deliveryFee: String?,
    val depositFeeTotal: String?,
    val creditUsed: String?,
    val tipFee: String?,
    val processingFee: String?,
    val orderSubTotal: String?,
    val orderTotal: String?,
    val currency: String?,
    val freeDelivery: Boolean?,
    val lateCancellationFee: String?,
    val authorizedAmount: String?,
    val refundedTotal: String?,
    val estimatedTotal: String?,
    val estimatedTotalD: Double?
)
