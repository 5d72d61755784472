/*
 * Holds one coupon's price, text, type, check and enable flags, eligibility and expiry dates;
 * every field is nullable.
 */
package eu.garlatra.customer.data.entities

class OrderDetailsAppliedCouponEntity(
    val Price: String?,
    val Text: String?,
    val Type: Int?,
    val IsChecked: Boolean?,
    val Enabled: Boolean?,
    val ExpiringSoon: Boolean?,
    val EligibleDate: String?,
    val ExpiryDate: String?,
    val DeliveryFree: Boolean?,
)
