package eu.garlatra.customer.data.entities

/**
 * A country the club serves, with its dial code.
 */
data class AvailableCountryEntity(
    val id: Int?,
    val name: String?,
    val isoCode: String?,
    val postcodeLabel: String?,
    val dialCode: String?
)
