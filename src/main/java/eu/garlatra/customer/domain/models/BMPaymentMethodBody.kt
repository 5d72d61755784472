package eu.garlatra.customer.domain.models

/**
 * The shopper's saved payment cards, and the link that explains which banks are refused.
 */
data class BMPaymentMethodBody(
    val paymentMethods: List<GarlatraPaymentMethod>?,
    val badBanksLink: String?
)
