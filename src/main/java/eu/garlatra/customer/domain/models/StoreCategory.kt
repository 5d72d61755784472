package eu.garlatra.customer.domain.models

import items.CategoryItemTyped

/**
 * Unlike most models here, every field is required and non-null.
 */
class StoreCategory(
    val id: Int,
    val name: String,
    val parentID: Int,
    val imageUrl: String,
    val specialID: Int,
) : CategoryItemTyped {
    // Category view type of a store category
    override val categoryItemType: Int
        get() = 1
}
