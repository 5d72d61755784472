/*
 * Response model carrying a message and setup intent secret, both nullable.
 */
package eu.garlatra.customer.domain.models

data class SetupIntentResponse(
        val message: String?,
        val setupIntentSecret: String?
)
