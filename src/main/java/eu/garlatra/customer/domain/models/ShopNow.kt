package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * As a data class, its equality compares all six fields, not identity.
 */
data class ShopNow (
        val image: String?,
        val link: String?,
        val copy: String?,
        val anchor: String?,
        val logo: String?,
        val tag: String?
) : AddressListItem {
    // list view type of a shop-now entry
    override val itemType: Int get() = 2
}
