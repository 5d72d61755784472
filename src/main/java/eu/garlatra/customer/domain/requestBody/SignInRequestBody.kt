/*
 * All seven fields are nullable Strings defaulting to null, so a caller sets only those one
 * request needs.
 */
package eu.garlatra.customer.domain.requestBody

data class SignInRequestBody(
        val client_id: String? = null,
        val username: String? = null,
        val Password: String? = null,
        val grant_type: String? = null,
        val refresh_token: String? = null,
        val DeviceToken: String? = null,
        val Email: String? = null
)
