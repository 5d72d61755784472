/*
 * Holds an order's price amounts, fee texts and display flags as one immutable value, with every
 * field nullable and defaulted so that absent data can be omitted; Serializable lets the whole
 * object pass through Java serialization.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * Flags default to false and subtotal and total to 0.0 but other fields to null; serializing
 * succeeds only if the discount and coupon elements are serializable.
 */
data class OrderPrices(
    val subtotal: Double? = 0.0,
    val totalOrderCost: Double? = 0.0,
    val freeDelivery: Boolean? = false,
    val showInStorePrices: Boolean? = false,
    val basketValueIsLess: Boolean? = false,
    val groceries: String? = null,
    val deliveryFee: String? = null,
    val longSlotPrice: Double? = null,
    val deliveryPriceID: Int? = null,
    val supplementPrice: String? = null,
    val showMembershipBanner: Boolean? = false,
    val showSupplementRow: Boolean? = false,
    val countryId: Int? = null,
    val linkToMembership: Boolean? = false,
    val authorizedAmount: String? = null,
    val authorizedAmountValue: Double? = null,
    val showPrice: Boolean? = false,
    val discounts: List<CheckoutDiscount>? = null,
    val appliedCoupons: List<AppliedCoupon>? = null,
    val totalDepositFee: Float? = null,
    val markupText: String? = null,
    val availableCredit: String? = null,
    val processingFee: String? = null,
    val platformFeeText: String? = null,
    val membershipInCheckoutText: String? = null,
    val outstandingPayment: String? = null,
    val tipFee: String? = null,
    val deletedProductIDs: ArrayList<Int>? = null,
    val redirectToCart: Boolean? = null,
) : Serializable
