/*
 * Wraps order details with a message; either may be null.
 */
package eu.garlatra.customer.data.entities

class OrderDetailsBody(
    val data: OrderDetailsEntity?,
    val message: String?
)
