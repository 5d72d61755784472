package eu.garlatra.customer.domain.models

import items.MyOrderItem

/**
 * Header row in the orders list, told apart from other MyOrderItem rows by itemtype.
 */
data class MyOrderMonthHeader(
    val title: String,
    val key: String
) : MyOrderItem {
    // View type of a month header in the orders list
    override val itemtype: Int get() = 2
}
