package eu.garlatra.customer.domain.models

/**
 * The club card link status code, e.g. VC_CARD_LINKED.
 */
data class ValidateTelmeNiaResponse(
    val response: String?
)
