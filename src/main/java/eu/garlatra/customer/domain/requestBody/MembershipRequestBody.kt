/*
 * Carries membership payment fields; every one defaults to null, so callers can pass only the
 * named arguments they need.
 */
package eu.garlatra.customer.domain.requestBody

data class MembershipRequestBody(
    val MembershipID: Int? = null,
    val PaymethodID: String? = null,
    val OrderId: Int? = null,
    val CouponID: Int? = null,
    val NewMembershipID: Int? = null,
    val paymentMethodID:Int? = null,
    val PaymentIntentID: String? = null,
)
