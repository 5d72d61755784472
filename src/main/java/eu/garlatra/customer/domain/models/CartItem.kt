package eu.garlatra.customer.domain.models

/**
 * The products of the cart, and those no longer available.
 */
data class CartItem(
    val products: ArrayList<Product>?,
    val unAvailableProducts: ArrayList<Product>?,
    val storeID: Int? = null,
    val branchId: Int? = null
)
