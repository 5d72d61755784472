/*
 * Holds the buy-again and you-may-also-like product lists, plus each list's scroll position,
 * offset and anchor product, as list item type 2.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem

data class OrderRecommendations(
    var buyAgain: List<Product> = listOf(),
    var youMayAlsoLike: List<Product> = listOf(),
    var selected: Selection = Selection.BUY_AGAIN,
    var scrollPosBuyAgain: Int = 0,
    var scrollOffsetBuyAgain: Int = 0,
    var scrollPosYmal: Int = 0,
    var scrollOffsetYmal: Int = 0,
    var scrollAnchorProductIdBuyAgain: Int? = null,
    var scrollAnchorOffsetBuyAgain: Int = 0,
    var scrollAnchorProductIdYmal: Int? = null,
    var scrollAnchorOffsetYmal: Int = 0
) : AddressListItem {
    // View type used by the list adapter
    override val itemType: Int
        get() = 2

    /**
     * Which of the two product lists is shown; BUY_AGAIN by default.
     */
    enum class Selection {
        BUY_AGAIN, YOU_MAY_ALSO_LIKE
    }
}
