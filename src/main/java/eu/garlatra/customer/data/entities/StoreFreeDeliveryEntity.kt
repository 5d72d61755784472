package eu.garlatra.customer.data.entities

/**
 * From which basket value delivery is free, and the most it saves.
 */
data class StoreFreeDeliveryEntity(
    val MinBasket: Double?,
    val MaxDeliveryPrice: Double?
)
