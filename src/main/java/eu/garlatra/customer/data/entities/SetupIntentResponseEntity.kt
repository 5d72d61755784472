/*
 * Data class pairing a nullable message with a nullable setup-intent secret.
 */
package eu.garlatra.customer.data.entities

data class SetupIntentResponseEntity(
        val message: String?,
        val setupIntentSecret: String?
)
