package responses

import eu.garlatra.customer.domain.models.MyOrder
import eu.garlatra.customer.domain.models.Status

/**
 * One page of the order history as the My orders screen reads it: the Resource of
 * v7/consumer/GetConsumerOrders with its data typed as the orders.
 */
data class ApiResult(
    val status: Status,
    val code: Int,
    val orders: List<MyOrder>?,
    val message: String?,
    val url: String?,
    val showMessage: Boolean?,
    val source: String?
)
