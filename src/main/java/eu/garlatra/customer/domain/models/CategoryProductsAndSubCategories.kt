package eu.garlatra.customer.domain.models

/**
 * A category of a store with its products; scrollXPosition keeps where its product row was scrolled to.
 */
data class CategoryProductsAndSubCategories(
    val id: Int,
    val name: String?,
    val specialID: Int?,
    val isSpecial: Boolean?,
    var scrollXPosition: Int = 0,
    val products: ArrayList<Product>?
)
