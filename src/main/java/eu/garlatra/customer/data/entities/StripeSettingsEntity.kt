package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Settings/GetStripeSettings: the Stripe publishable key.
 */
data class StripeSettingsEntity(
    val key: String?,
    val message: String?
)
