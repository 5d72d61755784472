/*
 * Offer content with optional image URL and optional LimitedOfferList link.
 */
package eu.garlatra.customer.domain.models

data class LimitedOffer(
        val title: String,
        val text: String,
        val imageUrl: String?,
        val link: LimitedOfferList?
)
