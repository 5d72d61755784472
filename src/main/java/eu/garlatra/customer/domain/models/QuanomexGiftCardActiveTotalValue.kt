package eu.garlatra.customer.domain.models

/**
 * The total of active gift cards in one currency (0 euro, 1 pound).
 */
data class QuanomexGiftCardActiveTotalValue(
    val value: Double,
    val currency: Int
)
