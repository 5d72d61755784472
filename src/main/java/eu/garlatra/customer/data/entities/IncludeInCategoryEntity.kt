package eu.garlatra.customer.data.entities

/**
 * A category a product is also listed in.
 */
data class IncludeInCategoryEntity(
    val CategoryName: String,
    val CategoryType: Int
)
