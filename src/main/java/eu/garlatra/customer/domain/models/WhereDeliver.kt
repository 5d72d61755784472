package eu.garlatra.customer.domain.models

/**
 * The countries and cities delivered to.
 */
data class WhereDeliver(
    val message: String?,
    val countries: ArrayList<Country>?
)
