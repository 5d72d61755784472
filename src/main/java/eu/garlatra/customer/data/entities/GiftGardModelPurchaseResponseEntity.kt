package eu.garlatra.customer.data.entities

/**
 * One bought line of the v7/app/GiftCard/PurchaseV2 answer, with the cards made for it (GiftCards).
 */
data class GiftGardModelPurchaseResponseEntity(
    val ID: Int?,
    val GiftCardNumber: String?,
    val GiftCardPin: String?,
    val Amount: Double?,
    val Quantity: Int?,
    val Currency: Int?,
    val CardTypeId: Int?,
    val ImageUrl: String?,
    val SenderName: String?,
    val Message: String?,
    val RecipientName: String?,
    val RecipientNameContactInfo: String?,
    val ForMyself: Boolean?,
    val AddToApplication: Boolean?,
    val GiftCards: List<GiftCardEntity>?
)
