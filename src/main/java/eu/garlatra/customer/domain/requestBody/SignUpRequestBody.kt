package eu.garlatra.customer.domain.requestBody

/**
 * The full sign-up form (v7/identity/Register), with the first delivery address.
 */
data class SignUpRequestBody(
    val Email: String?,
    val Password: String?,
    val FirstName: String?,
    val LastName: String?,
    val MobileNumber: String?,
    val DateOfBirth: String?,
    val SocialSourceID: Int?,
    val ReferCode: String?,
    val MarketingOptIn: Boolean?,
    val GuestUserEmail: String?,
    val client_id: String?,
    val Address: AddressRequestBody?
)
