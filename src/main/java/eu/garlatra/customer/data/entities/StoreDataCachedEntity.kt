package eu.garlatra.customer.data.entities

/**
 * A store with its categories and products (cached store pages, search).
 */
data class StoreDataCachedEntity(
    val id: Int,
    val storeID: Int,
    val storeName: String,
    val isLastCategory: Boolean,
    val categoryProductsAndSubCategories: List<CategoryProductsAndSubCategoriesEntity>?,
    val previouslyBoughtProducts: List<CategoryProductsAndSubCategoriesEntity>?
)
