package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Product/GetProductRecommendations.
 */
data class PopularProductsEntity(
    val popularProducts: List<ProductEntity>?,
    val message: String?
)
