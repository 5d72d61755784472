package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A city with its delivery areas.
 */
data class ZipShort(
    val cityName: String?,
    val areas: List<String>?
) : Serializable
