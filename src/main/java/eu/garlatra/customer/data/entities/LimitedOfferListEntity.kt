/*
 * Pairs required display text with an optional Link string.
 */
package eu.garlatra.customer.data.entities

data class LimitedOfferListEntity(
        val Text: String,
        val Link: String?
)
