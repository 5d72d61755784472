package eu.garlatra.customer.domain.models

/**
 * One bought line of a gift card purchase: what was bought and for whom, the first card's number and
 * PIN, and every card made for the line (giftCardsData). imageUrl is filled in from the card designs.
 */
class GiftGardModelPurchaseResponse(
    val id: Int?,
    val number: String?,
    val pin: String?,
    val amount: Double?,
    val quantity: Int?,
    val currency: Int?,
    val cardTypeId: Int?,
    var imageUrl: String?,
    val senderName: String?,
    val message: String?,
    val recipientName: String?,
    val recipientNameContactInfo: String?,
    val forMyself: Boolean,
    var addToApplication: Boolean?,
    val giftCardsData: List<GiftCard>?
)
