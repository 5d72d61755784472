/*
 * Holds an order's payment breakdown: applied coupons and fees, plus amounts, currency and a
 * free-delivery flag, all nullable and read-only.
 */
package eu.garlatra.customer.data.entities

/**
 * Most amounts appear twice, as a Double in the field ending in D and as a String, and nothing
 * here keeps the two in step. LateCancellationFee, AuthorizedAmount and RefundedTotal have only
 * the String form.
 */
class OrderDetailsPaymentInfoEntity(
    val AppliedCoupons: List<AppliedCouponEntity>?,
    val AppliedFees: List<AppliedFeeEntity>?,
    val GroceriesTotalD: Double?,
    val DeliveryFeeD: Double?,
    val DepositFeeTotalD: Double?,
    val CreditUsedD: Double?,
    val TipFeeD: Double?,
    val ProcessingFeeD: Double?,
    val OrderSubTotalD: Double?,
    val OrderTotalD: Double?,
    val GroceriesTotal: String?,
    val DeliveryFee: String?,
    val DepositFeeTotal: String?,
    val CreditUsed: String?,
    val TipFee: String?,
    val ProcessingFee: String?,
    val OrderSubTotal: String?,
    val OrderTotal: String?,
    val Currency: String?,
    val FreeDelivery: Boolean?,
    val LateCancellationFee: String?,
    val AuthorizedAmount: String?,
    val RefundedTotal: String?,
    val EstimatedTotal: String?,
    val EstimatedTotalD: Double?
)
