package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Settings/GetCountryCities.
 */
data class WhereDeliverEntity(
    val message: String?,
    val countries: List<CountryEntity>?
)
