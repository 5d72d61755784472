/*
 * Identifies an order; OrderID must be passed though nullable, while store, product and flags
 * default to null.
 */
package eu.garlatra.customer.domain.requestBody

data class OrderRequestBody(
    val OrderID: Int?,
    val StoreBranchID: Int? = null,
    val ProductID: Int? = null,
    val UpdateQuantity: Boolean? = null,
    val GetPaymentSummary: Boolean? = null
)
