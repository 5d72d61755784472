/*
 * Holds an address as six required, read-only, non-nullable text fields.
 */
package eu.garlatra.customer.domain.requestBody

data class AddressTelmeNiaRequestBody(
    val AddressLine1: String,
    val AddressLine2: String,
    val AddressLine3: String,
    val City: String,
    val County: String,
    val Eircode: String
)
