package eu.garlatra.customer.domain.models

/**
 * A placed order: its id, and what the payment still needs.
 */
data class AddOrder(
    val id: Int?,
    val membershipFreeDeliveryPrice: String?,
    val clientSecret: String?,
    val paymentIntentUrl: String?,
    val slotIsNotAvailable: String?,
    val requiresAction: Boolean?,
    val nextOrderPromo: NextOrderPromo?
)
