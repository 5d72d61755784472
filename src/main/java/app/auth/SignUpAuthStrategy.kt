package app.auth

import eu.garlatra.customer.domain.models.Address

/** The sign-up form's values, in the order SignUpClickListener collects them (v7/identity/Register). */
class SignUpAuthStrategy(
    val email: String?,
    val password: String?,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?,
    val referral: String?,
    val requestCode: Int?,
    val consent: Boolean,
    val address: Address?,
    val storedEmail: String?,
    val clientId: String?
)
