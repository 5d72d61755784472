package eu.garlatra.customer.data.entities

/**
 * An address found by post code.
 */
data class AddressSearchEntity(
    val addressline1: String?,
    val addressline2: String?,
    val addressline3: String?,
    val postcode: String?,
    val latitude: String?,
    val longitude: String?,
    val posttown: String?,
    val county: String?,
    val dependentlocality: String?,
    val countryID: Int? = null
)
