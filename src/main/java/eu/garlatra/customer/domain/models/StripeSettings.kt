package eu.garlatra.customer.domain.models

/**
 * The Stripe publishable key.
 */
data class StripeSettings(
    val key: String?
)
