/*
 * Holds one order's live details; as a plain class rather than a data class, two instances compare
 * by identity, not by value.
 */
package eu.garlatra.customer.domain.models

class LiveOrderDetails(
    val orderID: Int,
    val date: String?,
    val estimatedTime: String?,
    val completedDateTime: String?,
    val status: Int,
    val branchId: Int,
    val processType: Int?,
    val rating: Int?,
    val bundleOrderID: Long,
    val showConversation: Boolean?,
    val showReceipt: Boolean?
)
