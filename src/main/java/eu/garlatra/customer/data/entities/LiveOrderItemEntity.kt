/*
 * Holds one order for a list as a data class, so equality compares every field; only OrderPrice
 * and Rating default to null.
 */
package eu.garlatra.customer.data.entities

data class LiveOrderItemEntity(
    val ID: Int?,
    val OrderStatus: Int?,
    val DeliveryDate: String?,
    val OrderPrice: Double? = null,
    val Rating: Int? = null,
    val ProcessType: Int?,
    val StoreBranchID: Int?,
    val ShowReceipt: Boolean?,
)
