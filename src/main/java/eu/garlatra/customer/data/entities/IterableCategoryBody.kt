package eu.garlatra.customer.data.entities

/**
 * Answer of v7/store/GetCategoryForIterable.
 */
data class IterableCategoryBody(
    val data: IterableCategoryEntity?,
    val message: String?
)
