package eu.garlatra.customer.domain.models

import items.ListItem

/**
 * A category of a store with its products; scrollXPosition keeps where its product row was scrolled to.
 * In a store list it is a horizontal product row (view type 2).
 */
data class CategoryProductsAndSubCategories(
    val id: Int,
    val name: String?,
    val specialID: Int?,
    val isSpecial: Boolean?,
    var scrollXPosition: Int = 0,
    val products: ArrayList<Product>?
) : ListItem {
    override val itemType: Int
        get() = 2
}
