/*
 * Nullable coupon record with price and dates kept as strings, plus selection, expiry and
 * free-delivery flags; implements java.io.Serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class AppliedCoupon(
        val price: String?,
        val text: String?,
        val type: Int?,
        val isChecked: Boolean?,
        val enabled: Boolean?,
        val expiringSoon: Boolean?,
        val eligibleDate: String?,
        val expiryDate: String?,
        val deliveryFree: Boolean?
) : Serializable
