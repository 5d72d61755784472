package eu.garlatra.customer.domain.models

/**
 * From which basket value delivery is free, and the most it saves.
 */
data class StoreFreeDelivery(
    val minBasket: Double?,
    val maxDeliveryPrice: Double?
)
