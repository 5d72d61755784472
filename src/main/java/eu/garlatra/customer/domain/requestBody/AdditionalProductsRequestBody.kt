package eu.garlatra.customer.domain.requestBody

/**
 * The additional products to take out of the cart.
 */
data class AdditionalProductsRequestBody(
    val productIDs: List<Int>?
)
