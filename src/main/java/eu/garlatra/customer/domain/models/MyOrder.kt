/*
 * One order exposed as a MyOrderItem; only rating is var, so it alone can change after
 * construction.
 */
package eu.garlatra.customer.domain.models

import items.MyOrderItem

data class MyOrder(
    val orderID: Int,
    val storeBranchID: Int,
    val orderStatus: Int?,
    val processType: Int?,
    val storeName: String?,
    val showReceipt: Boolean?,
    val deliveryDate: String?,
    val date: String?,
    val orderPrice: Double? = null,
    var rating: Int? = null
) : MyOrderItem {
    /**
     * Always returns 1, the same for every MyOrder instance.
     */
    override val itemtype: Int get() {
        return 1
    }
}
