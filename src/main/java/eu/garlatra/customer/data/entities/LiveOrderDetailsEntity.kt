/*
 * Holds one order's live details; only OrderID, Status, BranchId and BundleOrderID are required,
 * and the rest may be null.
 */
package eu.garlatra.customer.data.entities

class LiveOrderDetailsEntity(
    val OrderID: Int,
    val Date: String?,
    val EstimatedTime: String?,
    val CompletedDateTime: String?,
    val Status: Int,
    val BranchId: Int,
    val ProcessType: Int?,
    val BundleOrderID: Long,
    val ShowConversation: Boolean?,
    val ShowReceipt: Boolean?,
    val Rating: Int?,
)
