/*
 * Wraps an order confirmation with a message; either may be null.
 */
package eu.garlatra.customer.data.entities

class OrderConfirmationBody (
    val data: OrderConfirmationEntity?,
    val message: String?
)
