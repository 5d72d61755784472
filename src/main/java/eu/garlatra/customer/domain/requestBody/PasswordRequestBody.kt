/*
 * Pairs a new password with the old one; both are required, non-null strings.
 */
package eu.garlatra.customer.domain.requestBody

data class PasswordRequestBody(
    val NewPassword: String,
    val OldPassword: String
)
