package eu.garlatra.customer.data.entities

/**
 * Answer of v7/store/GetCategoryTreeForStore.
 */
data class StoreCategoryTreeBody(
    val storeCategoryTree: List<StoreCategoryEntity?>?,
    val message: String?
)
