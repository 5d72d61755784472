package eu.garlatra.customer.domain.requestBody

/**
 * Where to send the verification code again: the phone with its country code, or the e-mail.
 */
data class ResendVerificationCodeRequestBody(
    val userPhone: String? = null,
    val email: String? = null
)
