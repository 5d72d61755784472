package eu.garlatra.customer.data.entities

/**
 * A category of the store's category tree.
 */
data class StoreCategoryEntity(
    val id: Int,
    val name: String,
    val parentID: Int,
    val imageUrl: String,
    val specialID: Int
)
