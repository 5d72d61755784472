package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * Shows a divider unless told otherwise; the title may be omitted.
 */
class ShopNowHeader(
        val title: String? = null,
        val showDivider: Boolean = true
) : AddressListItem {
    // list view type of the shop-now header
    override val itemType: Int get() = 1
}
