package eu.garlatra.customer.domain.requestBody

/**
 * First step of the e-mail sign-up (v7/identity/Register2).
 */
data class QuanomexSignUpEmailPasswordRequestBody(
    val email: String?,
    val password: String?
)
