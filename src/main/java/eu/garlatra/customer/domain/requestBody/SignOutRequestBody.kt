/*
 * Holds two nullable strings, a refresh token and device token, with no defaults.
 */
package eu.garlatra.customer.domain.requestBody

data class SignOutRequestBody(
        val refreshToken: String?,
        val DeviceToken: String?
)
