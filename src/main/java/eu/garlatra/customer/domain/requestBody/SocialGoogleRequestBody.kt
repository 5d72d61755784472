package eu.garlatra.customer.domain.requestBody

/**
 * A Google (Firebase) sign-in; the account check sends only the first three.
 */
data class SocialGoogleRequestBody(
    val GoogleID: String?,
    val client_id: String?,
    val Email: String?,
    val Provider: String? = null,
    val UserName: String? = null,
    val ImageUrl: String? = null,
    val PhoneNumber: String? = null,
    val GuestUserEmail: String? = null,
    val GuestMode: Boolean? = null,
    val ReferCode: String? = null
)
