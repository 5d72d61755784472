package eu.garlatra.customer.data.entities

/**
 * Answer of v7/consumer/GetConsumerOrders.
 */
data class MyOrdersEntity(
    val orders: List<MyOrderEntity>?,
    val message: String?
)
