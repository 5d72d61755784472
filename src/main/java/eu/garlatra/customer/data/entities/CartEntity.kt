package eu.garlatra.customer.data.entities

/**
 * Answer of v7/shoppingcart/GetCartItems.
 */
data class CartEntity(
    val BranchID: Int?,
    val HasPreviousOrder: Boolean?,
    val AvailableMessage: String?,
    val CartItems: CartItemEntity?,
    val MembershipStatus: Int?,
    val MinBasketValue: Double?,
    val ProcessType: Int?,
    val SpecialRequest: SpecialRequestEntity?,
    val StoreFreeDelivery: StoreFreeDeliveryEntity?,
    val SupplementFee: Double?,
    val SupplementMinBasket: Double?,
    val message: String?
)
