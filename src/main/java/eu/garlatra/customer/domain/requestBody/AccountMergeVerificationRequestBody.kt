/*
 * Mutable holder for a non-null username, nullable user ID and verification code.
 */
package eu.garlatra.customer.domain.requestBody

class AccountMergeVerificationRequestBody(var UserName: String, var UserID:Long?, var VerificationCode: String? = null
)
