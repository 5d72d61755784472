/*
 * Holds one order with its store for a list; OrderID and StoreBranchID are required, while
 * OrderPrice and Rating default to null.
 */
package eu.garlatra.customer.data.entities

class MyOrderEntity(
    val OrderID: Int,
    val StoreBranchID: Int,
    val OrderStatus: Int?,
    val ProcessType: Int?,
    val StoreName: String?,
    val ShowReceipt: Boolean?,
    val DeliveryDate: String?,
    val Date: String?,
    val OrderPrice: Double? = null,
    val Rating: Int? = null
)
