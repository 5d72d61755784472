/*
 * Pairs a phone number with its verification code; both are required, non-null strings.
 */
package eu.garlatra.customer.domain.requestBody

data class PhoneVerificationRequestBody(
    val UserPhoneNumber: String,
    val VerificationCode: String
)
