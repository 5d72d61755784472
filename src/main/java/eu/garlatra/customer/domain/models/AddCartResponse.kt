package eu.garlatra.customer.domain.models

/**
 * The product's cart line after adding it: the cart count, its quantity and line totals.
 */
data class AddCartResponse(
    val count: Int?,
    val quantity: Int?,
    val unitPriceTotal: String?,
    val specialPriceTotal: String?,
    val message: String?
)
