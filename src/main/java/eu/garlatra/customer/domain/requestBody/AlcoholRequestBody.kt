/*
 * Carries a delivery date, slot flag, coupon ids, a required address id and optional tip values.
 */
package eu.garlatra.customer.domain.requestBody

data class AlcoholRequestBody(
    val DeliveryDate: String?,
    val IsLongSlot: Boolean?,
    val CouponIds: List<Int>?,
    val UserAddressID: Int,
    var tipPercent: String? = null,
    var customtip: String? = null
)
