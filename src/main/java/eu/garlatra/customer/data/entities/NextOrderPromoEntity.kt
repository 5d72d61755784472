/*
 * Holds promotional text with an optional link; every field defaults to null, so it can be built
 * with no arguments.
 */
package eu.garlatra.customer.data.entities

data class NextOrderPromoEntity (
    val Title: String? = null,
    val FormattedTitle: String? = null,
    val Text: String? = null,
    val LinkText: String? = null,
    val LinkURL: String? = null
)
