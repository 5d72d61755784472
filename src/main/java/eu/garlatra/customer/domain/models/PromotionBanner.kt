/*
 * Promotion banner with store, country, date window, image and redirect link, shown as list item
 * type 8.
 */
package eu.garlatra.customer.domain.models

import items.ListItem

class PromotionBanner(
        val id: Int?,
        val storeID: Int?,
        val countryID: Int?,
        val startDate: String?,
        val endDate: String?,
        val name: String?,
        val imageUrl: String?,
        val redirectUrl: String?
) : ListItem {
    // list view type of a promotion banner
    override val itemType: Int get() = 8
}
