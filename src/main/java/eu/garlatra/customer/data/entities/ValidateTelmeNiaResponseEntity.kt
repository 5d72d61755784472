package eu.garlatra.customer.data.entities

/**
 * Answer of v7/ValueClub/Validate; response is a status code such as VC_CARD_LINKED.
 */
data class ValidateTelmeNiaResponseEntity(
    val response: String?,
    val message: String?
)
