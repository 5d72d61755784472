/*
 * An offer with required title and text, an optional image URL and an optional link entity.
 */
package eu.garlatra.customer.data.entities

data class LimitedOfferEntity(
        val Title: String,
        val Text: String,
        val ImageUrl: String?,
        val Link: LimitedOfferListEntity?
)
