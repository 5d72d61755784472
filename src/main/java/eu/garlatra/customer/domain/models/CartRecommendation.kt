package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * The recommendations row of the cart list.
 */
class CartRecommendation : AddressListItem {
    // CartAdapter's view type of the "you may also like" carousel
    override val itemType: Int get() = 10
}
