package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * Each orderIds read builds a new list, so editing it never changes orders.
 */
data class LiveOrders(
    val orders: List<LiveOrderItem>?
) : Serializable {

    // Ids of all orders, or null when there are none
    val orderIds: ArrayList<Int?>?
        get() = orders
            ?.takeIf { it.isNotEmpty() }
            ?.map { it.id }
            ?.let { ArrayList(it) }
}
