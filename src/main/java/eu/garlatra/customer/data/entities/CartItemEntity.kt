package eu.garlatra.customer.data.entities

/**
 * The products of the cart, and those no longer available.
 */
data class CartItemEntity(
    val Products: List<ProductEntity>?,
    val UnAvailableProducts: List<ProductEntity>?,
    val StoreID: Int? = null,
    val BranchID: Int? = null
)
