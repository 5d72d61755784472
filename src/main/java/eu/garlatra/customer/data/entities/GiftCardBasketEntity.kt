package eu.garlatra.customer.data.entities

/**
 * The gift card basket (v7/app/GiftCard/GetUserBasket).
 */
class GiftCardBasketEntity(
    val basketId: Int?,
    val basketItems: List<GiftCardBasketItemEntity>?,
    val message: String?
)
