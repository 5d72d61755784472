/*
 * Carries the outcome of adding an item to a live order; only quantity can be changed afterwards.
 */
package eu.garlatra.customer.domain.models

data class AddToLiveOrder(
	val confirmationMessage: String?,

	val unitPriceTotal: String?,

	val specialPriceTotal: String?,

	val message: String?,

	var quantity: Int?,

	val paymentInfo: OrderDetailsPaymentInfo?
)
