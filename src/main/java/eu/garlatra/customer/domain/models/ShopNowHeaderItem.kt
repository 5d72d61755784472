/*
 * Describes one header row in the shop-now address list. It has an optional id, icon resource,
 * title, description, website and delivered-by text, plus flags for the arrow and the divider,
 * which is shown by default. Its item type is always 5.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem

class ShopNowHeaderItem(
    val id: Int? = null,
    val imageRes: Int? = null,
    val title: String? = null,
    val description: CharSequence? = null,
    val website: String? = null,
    val deliveredBy: String? = null,
    val showArrow: Boolean = false,
    val showDivider:Boolean = true

) : AddressListItem {
    // View type of the shop-now header row
    override val itemType: Int
        get() = 5

    /**
     * Fixed values for the id field, numbered in order from 1001 to 1007.
     */
    companion object {
        const val ID_GROCERY_NEXT_DAY_DELIVERY: Int = 1001
        const val ID_GROCERY_SAME_DAY_DELIVERY: Int = 1002
        const val ID_HOME_FASHION: Int = 1003
        const val ID_GIFT_CARDS: Int = 1004
        const val ID_FIND_YOUR_STORES: Int = 1005
        const val ID_STORE_LEAFLETS: Int = 1006
        const val  ID_STORE_FINDER: Int = 1007
    }
}
