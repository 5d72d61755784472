/*
 * Country name with nullable city names and ZipShort city entries.
 */
package eu.garlatra.customer.domain.models

data class Country(
    val countryName: String?,
    val cities: List<String>?,
    val cityEntities: List<ZipShort>?
)
