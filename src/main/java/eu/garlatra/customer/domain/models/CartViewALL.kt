package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * The "view all" row of the cart list.
 */
class CartViewALL : AddressListItem {
    // CartAdapter's view type of the "view all" toggle
    override val itemType: Int get() = 50
}
