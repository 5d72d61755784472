package eu.garlatra.customer.domain.requestBody

/**
 * The code sent by e-mail, with the id the sign-up returned (v7/identity/Verification).
 */
data class QuanomexVerifyEmailRequestBody(
    val id: String,
    val code: String,
    val email: String?
)
