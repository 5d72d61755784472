/*
 * Stateless address list row whose item type marks the shop-now page footer.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem
import itemtypes.ItemTypes

class QuanomexShopNowPageFooter : AddressListItem {
    override val itemType: Int
        get() = ItemTypes.shopNowPageFooter
}
