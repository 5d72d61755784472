package eu.garlatra.customer.data.entities

/**
 * The competition banner of the offers page.
 */
data class QuanomexCompetitionEntity(
    val imageUrl: String?,
    val redirectUrl: String?,
    val name: String?,
    val desc: String?
)
