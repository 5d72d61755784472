/*
 * Holds the price breakdown of a customer order: numeric totals, fee amounts kept as strings,
 * display flags, and lists of discounts and applied coupons.
 */
package eu.garlatra.customer.data.entities

/**
 * Every property is nullable and has a default, so the class can be built with no arguments.
 * Subtotal and TotalOrderCost default to 0.0, every Boolean to false, and everything else to null.
 * Only the five var properties can change after construction.
 */
data class OrderPricesBody(
    val MarkupText: String? = null,
    var Subtotal: Double? = 0.0,
    var TotalOrderCost: Double? = 0.0,
    var FreeDelivery: Boolean? = false,
    val AvailableCredit: String? = null,
    val Discounts: List<CheckoutDiscountEntity>? = null,
    val TotalDepositFee: Float? = null,
    val ProcessingFee: String? = null,
    val DeliveryFee: String? = null,
    val Groceries: String? = null,
    val PlatformFeeText: String? = null,
    val ShowInStorePrices: Boolean? = false,
    val SupplementPrice: String? = null,
    var ShowSupplementRow: Boolean? = false,
    var LinkToMembership: Boolean? = false,
    val MembershipInCheckoutText: String? = null,
    val OutsandingPayment: String? = null,
    val TipFee: String? = null,
    val AuthorizedAmount: String? = null,
    val AuthorizedAmountValue: Double? = null,
    val BasketValueIsLess: Boolean? = false,
    val LongSlotPrice: Double? = null,
    val DeliveryPriceID: Int? = null,
    val ShowMembershipBanner: Boolean? = false,
    val CountryId: Int? = null,
    val ShowPrice: Boolean? = false,
    val AppliedCoupons: List<AppliedCouponEntity>? = null
)
