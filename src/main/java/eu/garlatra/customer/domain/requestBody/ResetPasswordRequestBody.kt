package eu.garlatra.customer.domain.requestBody

/**
 * The e-mailed code and the new password, twice (v7/identity/ResetPassword).
 */
data class ResetPasswordRequestBody(
    val Email: String?,
    val Code: String?,
    val Password: String?,
    val ConfirmPassword: String?
)
