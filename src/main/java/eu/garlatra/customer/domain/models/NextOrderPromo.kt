/*
 * Optional texts and a link for a next-order promotion; each field defaults to null when omitted.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class NextOrderPromo(
    val title: String? = null,
    val formattedTitle: String? = null,
    val text: String? = null,
    val linkText: String? = null,
    val linkUrl: String? = null
): Serializable
