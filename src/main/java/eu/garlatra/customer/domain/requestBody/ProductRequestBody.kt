package eu.garlatra.customer.domain.requestBody

/**
 * A product to put in the cart (or to get recommendations for), with its quantity and where it was added from.
 */
data class ProductRequestBody(
    val ProductID: Int,
    val Quantity: Int = 1,
    val StoreBranchID: Int? = null,
    val AddedFrom: Int? = null,
    val Instructions: String? = null,
    val IsPermanent: Boolean? = null
)
