package myorders

import app.cart2.ApiContext
import app.cart2.ConsumerOrdersLambda
import responses.ApiResult

/**
 * The order history (v7/consumer/GetConsumerOrders), one page at a time.
 */
class MyOrdersRepository(private val context: ApiContext) {
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchMyOrders(pageSize: Int, page: Int): ApiResult {
        val resource = ConsumerOrdersLambda(context, pageSize, page).fetch()
        return ApiResult(
            resource.status, resource.code, resource.data as List<eu.garlatra.customer.domain.models.MyOrder>?,
            resource.message, resource.url, resource.showMessage, resource.source
        )
    }
}
