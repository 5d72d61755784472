/*
 * A plain class, not a data class, so no equals or copy; email and payment method are required.
 */
package eu.garlatra.customer.domain.requestBody

class PurchaseGiftCardRequestBody(

	var confirmationEmail: String,
	var paymentMethodId: Int,
	var paymentIntentId: String?,
	var couponId: Int?,
	var BillingAddress: GiftCardBillingAddressRequestBody?
)
