/*
 * Serializable rate choice with optional id, description, title, tags and zero-default priority.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class RateOption(
    val rateId: Int? = null,
    val rateDescription: String? = null,
    val title: String? = null,
    val tags: List<TagModel> = emptyList(),
    val priority: Int = 0,
) : Serializable
