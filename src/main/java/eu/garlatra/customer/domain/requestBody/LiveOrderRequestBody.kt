/*
 * Describes an order line by product and quantity; OrderID and GetPaymentSummary are nullable but
 * have no defaults, so every caller must pass them.
 */
package eu.garlatra.customer.domain.requestBody

data class LiveOrderRequestBody(
    val ProductID: Int,
    val OrderID: Int?,
    val Quantity: Int,
    val StoreBranchID: Int? = null,
    val UpdateQuantity: Boolean? = null,
    val AddedFrom: Int? = null,
    val GetPaymentSummary: Boolean?
)
