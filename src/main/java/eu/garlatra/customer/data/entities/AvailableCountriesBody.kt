package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Address/GetCountriesList.
 */
data class AvailableCountriesBody(
    val countries: List<AvailableCountryEntity>?,
    val message: String?
)
