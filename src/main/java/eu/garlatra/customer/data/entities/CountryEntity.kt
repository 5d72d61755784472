/*
 * Describes a country with two nullable city lists, one of strings and one of ZipShortEntity
 * items.
 */
package eu.garlatra.customer.data.entities

data class CountryEntity(
    val CountryName: String?,
    val Cities: List<String>?,
    val CityEntities: List<ZipShortEntity>?)
