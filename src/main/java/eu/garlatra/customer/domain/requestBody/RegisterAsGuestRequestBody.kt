/*
 * Wraps one required client_id string; data class equality compares only that value.
 */
package eu.garlatra.customer.domain.requestBody

data class RegisterAsGuestRequestBody(
        val client_id: String
)
