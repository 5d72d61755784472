package eu.garlatra.customer.data.entities

/**
 * Answer of v7/orderapi/GetOrderForRate: the order to rate with the tip and rating choices.
 */
data class OrderForRateResponseEntity(
    val orderForRate: OrderForRateEntity?,
    val tipOptions: List<TipOptionEntity>?,
    val rateOptions: List<RateOptionEntity>?,
    val message: String?
)
