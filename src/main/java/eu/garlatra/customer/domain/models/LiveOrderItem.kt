/*
 * Serializable order summary; only orderPrice and rating default to null, so callers must pass
 * every other field.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class LiveOrderItem(
    val id: Int?,
    val orderStatus: Int?,
    val deliveryDate: String?,
    val orderPrice: Double? = null,
    val rating: Int? = null,
    val processType: Int?,
    val storeBranchID: Int?,
    val showReceipt: Boolean?
) : Serializable
