package eu.garlatra.customer.domain.requestBody

/**
 * Links an existing club card (v7/ValueClub/Validate).
 */
data class TelmeNiaValidateRequestBody(
    val telmeNiaNumber: String?,
    val dateOfBirth: String?,
    val addressLine: String?,
    val lastName: String?,
    val landline: String?
)
