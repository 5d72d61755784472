/*
 * Fetches one page of a consumer's orders and maps each entry to a MyOrder inside a Resource. The
 * consumer id and page are fixed when the object is built, so each instance always requests the
 * same page. On an exception it either retries after a token refresh or converts the error.
 */
package app.cart2

import api.MyOrdersApi
import app.net.ApiResults
import app.resource.Resource
import eu.garlatra.customer.domain.models.MyOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsumerOrdersLambda(
    private val context: ApiContext,
    private val consumerId: Int,
    private val page: Int,
) {
    suspend fun fetch(): Resource = try {
        val api = context.baseClient
            .refreshAndFetch(MyOrdersApi::class.java, false)

        val entities =
            api.getConsumerOrders(
                consumerId,
                page,
            )

        // If either the response or its orders list is null, the result is null; an empty list
        // maps to an empty list.
        val domainModel = entities?.orders?.map {
            MyOrder(
                orderID = it.OrderID,
                storeBranchID = it.StoreBranchID,
                orderStatus = it.OrderStatus,
                processType = it.ProcessType,
                storeName = it.StoreName,
                showReceipt = it.ShowReceipt,
                deliveryDate = it.DeliveryDate,
                date = it.Date,
                orderPrice = it.OrderPrice,
                rating = it.Rating,
            )
        }

        ApiResults.fromResponse(domainModel, null)
    } catch (e: Exception) {
        if (ApiResults.shouldRetryAfterRefresh(
                e,
                context.baseClient,
            )
        )
            // The retry runs fetch again on the IO dispatcher with the same consumer id and page,
            // and its Resource is returned as is.
            withContext(Dispatchers.IO) { fetch() }
        else
            ApiResults.fromException(
                e,
                "v7/consumer/GetConsumerOrders",
            )
    }
}
