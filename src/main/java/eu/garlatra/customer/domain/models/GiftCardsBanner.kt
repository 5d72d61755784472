package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * imageUrl defaults to an empty string, not null.
 */
data class GiftCardsBanner (
    val imageUrl: String = ""
): HomeItem {
    // Home list view type of the gift cards banner
    override val homeItemType: Int
        get() = 20
}
