/*
 * Five nullable fields without defaults, so every argument, even null, must be passed explicitly.
 */
package eu.garlatra.customer.domain.requestBody

data class SocialFacebookRequestBody(
        val FBID: String?,
        val client_id: String?,
        val GuestUserEmail: String?,
        val MarketingOptIn: Boolean?,
        val ReferCode: String?
)
