/*
 * Holds one store's page content as a list row of item type 1: ids, name and logo, category
 * products with their subcategories, previously bought products, banners, cart count and the
 * current category.
 */
package eu.garlatra.customer.domain.models

import items.ListItem

/**
 * Only specialID has a default, null. Every other argument must be passed, though most of them may
 * be null.
 */
class StoreData(
    val id: Int,
    val storeID: Int,
    val storeName: String,
    val logoUrlNew: String?,
    val isLastCategory: Boolean,
    val categoryProductsAndSubCategories: List<CategoryProductsAndSubCategories>?,
    val previouslyBoughtProducts: List<CategoryProductsAndSubCategories>?,
    val hasPreviousOrder: Boolean?,
    val highDemandMessage: String?,
    val promotionBanners: List<PromotionBanner>?,
    val cartItemsCount: Int?,
    val categoryId: Int?,
    val categoryName: String?,
    val specialID: Int? = null
) : ListItem {
    // View type of the store data row
    override val itemType: Int
        get() = 1
}
