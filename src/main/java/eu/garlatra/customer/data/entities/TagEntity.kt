package eu.garlatra.customer.data.entities

/**
 * A tag a shopper can pick when rating an order.
 */
data class TagEntity(
    val id: Int?,
    val name: String?
)
