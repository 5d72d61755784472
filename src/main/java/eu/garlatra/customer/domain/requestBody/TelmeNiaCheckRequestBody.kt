package eu.garlatra.customer.domain.requestBody

/**
 * Which details of a club card can be checked (v7/ValueClub/Check).
 */
data class TelmeNiaCheckRequestBody(
    val cardNumber: String?,
    val userId: String?
)
