/*
 * Holds an order's payment breakdown as preformatted amount strings plus applied fee and coupon
 * lists, exposed as an AddressListItem.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * All fields are reassignable; appliedCouponsCount is a separate non-null Int, not derived from
 * appliedCoupons, so the two can disagree.
 */
class PaymentSummarySection constructor(
        var groceriesTotal: String?,
        var deliveryFee: String?,
        var depositFeeTotal: String?,
        var creditUsed: String?,
        var tipFee: String?,
        var processingFee: String?,
        var orderSubTotal: String?,
        var orderTotal: String?,
        var appliedCouponsCount: Int,
        var currency: String?,
        var freeDelivery: Boolean?,
        var lateCancellationFee: String?,
        var authorizedAmount: String?,
        var refundedTotal : String?,
        var estimatedTotal : String?,
        var appliedFees: List<AppliedFee>?,
        var appliedCoupons: List<AppliedCoupon>?) : AddressListItem{
    /**
     * Returns the constant 8 on every read.
     */
    override val itemType: Int get() = 8
}
