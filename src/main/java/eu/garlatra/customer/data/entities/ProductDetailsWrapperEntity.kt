package eu.garlatra.customer.data.entities

/**
 * Answer of v7/product/GetProductDetails.
 */
data class ProductDetailsWrapperEntity(
    val productDetails: ProductDetailsEntity?,
    val message: String?
)
