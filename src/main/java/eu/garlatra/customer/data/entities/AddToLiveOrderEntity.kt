/*
 * Six nullable values with no defaults, so every caller passes all six; paymentInfo nests another
 * entity.
 */
package eu.garlatra.customer.data.entities

data class AddToLiveOrderEntity(
    val confirmationMessage: String?,
    val unitPriceTotal: String?,
    val specialPriceTotal: String?,
    val message: String?,
    val quantity: Int?,
    val paymentInfo: OrderDetailsPaymentInfoEntity?
)
