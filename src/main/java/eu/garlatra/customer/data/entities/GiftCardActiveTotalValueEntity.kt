package eu.garlatra.customer.data.entities

/**
 * The total of active gift cards in one currency (0 euro, 1 pound).
 */
data class GiftCardActiveTotalValueEntity(
    val value: Double,
    val currency: Int
)
