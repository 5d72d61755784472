/*
 * Holds one discount entry offered at checkout as a plain data value.
 */
package eu.garlatra.customer.data.entities

/**
 * Only CouponId is non-null; readers must null-check every other property.
 */
data class CheckoutDiscountEntity(
val CouponId: Int,
val Price: String?,
val Text: String?,
val Description: String?,
val Type: Int?,
val IsChecked: Boolean?,
val ExpiringSoon: Boolean?,
val MaxApplicableCount: Int?,
val Enabled: Boolean?,
val VoucherValue: Double?,
val VoucherSpend: Int?,
val VoucherType: Int?,
val VoucherNumber: String?,
val EligibleDate: String?,
val ExpiryDate: String?,
val DeliveryFree: Boolean?
)
