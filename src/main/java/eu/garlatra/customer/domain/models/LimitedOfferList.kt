/*
 * Pairs a text with a link that may be null; holds no logic.
 */
package eu.garlatra.customer.domain.models

data class LimitedOfferList(
    val text: String,
    val link: String?
)
