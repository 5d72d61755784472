package eu.garlatra.customer.data.entities

/**
 * A category of a store with its products.
 */
data class CategoryProductsAndSubCategoriesEntity(
    val id: Int,
    val name: String?,
    val specialID: Int?,
    val isSpecial: Boolean?,
    val products: List<ProductEntity>?
)
