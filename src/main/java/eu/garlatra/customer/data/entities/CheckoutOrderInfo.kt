/*
 * Wraps a single nullable store branch ID for checkout order data.
 */
package eu.garlatra.customer.data.entities

data class CheckoutOrderInfo(
   val StoreBranchID: Int?
)
