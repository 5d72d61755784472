package eu.garlatra.customer.data.entities

/**
 * A city with its delivery areas.
 */
data class ZipShortEntity(
    val cityName: String?,
    val areas: List<String>?
)
