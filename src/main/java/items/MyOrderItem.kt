package items

/**
 * A row of the my-orders list; itemtype is its view type.
 */
interface MyOrderItem {
    val itemtype: Int
}
