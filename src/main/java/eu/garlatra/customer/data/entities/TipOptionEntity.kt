package eu.garlatra.customer.data.entities

/**
 * A tip choice offered at checkout.
 */
data class TipOptionEntity(
    val Percent: Int?,
    val Label: String?,
    val Amount: Int?,
    val IsCustom: Boolean?
)
