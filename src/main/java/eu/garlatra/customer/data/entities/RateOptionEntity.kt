package eu.garlatra.customer.data.entities

/**
 * A rating level with the tags a shopper can pick for it.
 */
data class RateOptionEntity(
    val rateId: Int?,
    val rateDescription: String?,
    val title: String?,
    val priority: Int?,
    val tags: List<TagEntity>?
)
