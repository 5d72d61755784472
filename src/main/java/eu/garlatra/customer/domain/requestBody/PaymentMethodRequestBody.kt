package eu.garlatra.customer.domain.requestBody

/**
 * A card to save (by the Stripe payment method id in uid) or to change (cardId, made default or not).
 */
data class PaymentMethodRequestBody(
    val uid: String? = null,
    val cardId: String? = null,
    val isDefault: Boolean? = null,
    val methodType: Int? = null
)
