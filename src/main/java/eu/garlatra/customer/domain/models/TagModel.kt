package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A tag a shopper can pick when rating an order.
 */
data class TagModel(
    val id: Int? = null,
    val name: String? = null,
    var isSelected: Boolean = false
) : Serializable
