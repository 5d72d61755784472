package eu.garlatra.customer.data.entities

/**
 * One line of the gift card basket, under the names the basket update sends.
 */
class GiftCardBasketItemEntity(
    val id: Int?,
    val amount: Double?,
    val quantity: Int?,
    val currency: Int?,
    val encodedMessage: String?,
    val message: String?,
    val cardTypeId: Int?,
    val deliveryTypeId: Int?,
    val recipientName: String?,
    val recipientNameContactInfo: String?,
    val senderName: String?,
    val forMyself: Boolean?,
    val addToApplication: Boolean?
)
