package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A gift card in the gift card basket; imageUrl is filled in from the card designs.
 */
class GiftCardBasketItem(
    var id: Int?,
    val amount: Double?,
    val quantity: Int?,
    val currency: Int?,
    val encodedMessage: String?,
    val message: String?,
    val cardTypeId: Int?,
    var imageUrl: String?,
    val deliveryTypeId: Int?,
    val recipientName: String?,
    val recipientNameContactInfo: String?,
    val senderName: String?,
    val forMyself: Boolean?,
    val addToApplication: Boolean?
) : Serializable
