package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * The message row of the cart list.
 */
class CartMessage : AddressListItem {
    // CartAdapter's view type of the out-of-stock notice
    override val itemType: Int get() = 30
}
