package eu.garlatra.customer.domain.requestBody

/**
 * One gift card basket line to add (id null) or update (id set).
 */
class UpdateGiftCardBasketItemRequestBody(
    var id: Int?,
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
