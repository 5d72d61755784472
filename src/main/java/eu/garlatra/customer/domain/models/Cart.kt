package eu.garlatra.customer.domain.models

/**
 * The shopping cart: its products, minimum basket, supplement and free-delivery rules.
 */
data class Cart(
    val branchId: Int?,
    val hasPreviousOrder: Boolean?,
    val availableMessage: String?,
    val cartItems: CartItem?,
    val membershipStatus: Int?,
    val minBasketValue: Double?,
    val processType: Int?,
    val specialRequest: SpecialRequest?,
    val storeFreeDelivery: StoreFreeDelivery?,
    val supplementFee: Double?,
    val supplementMinBasket: Double?
)
