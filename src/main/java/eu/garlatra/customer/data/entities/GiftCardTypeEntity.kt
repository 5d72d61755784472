package eu.garlatra.customer.data.entities

/**
 * A gift card design (v7/app/GiftCard/GetGiftCardTypes).
 */
class GiftCardTypeEntity(
    val id: Int,
    val imageUrl: String?,
    val backgroundColor: String?
)
