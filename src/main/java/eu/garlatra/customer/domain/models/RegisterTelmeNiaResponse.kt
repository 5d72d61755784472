/*
 * Response model with nullable message, code and status strings.
 */
package eu.garlatra.customer.domain.models

data class RegisterTelmeNiaResponse(
        val message: String?,
        val code: String?,
        val status: String?
)
