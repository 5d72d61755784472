/*
 * Wraps four OrderApi endpoints and returns each result as a Resource built by ApiResults. Each
 * method takes the same path: it gets the API through refreshAndFetch with the flag false, calls
 * the endpoint, maps the reply (which may be null) into a domain model, and passes that to
 * fromResponse with a null message. On an exception, shouldRetryAfterRefresh decides whether the
 * whole method runs again with the same argument. Otherwise fromException turns the error into a
 * Resource tagged with the endpoint path.
 */
package app.cart2

import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import api.OrderApi
import com.google.common.util.concurrent.s
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import eu.garlatra.customer.domain.requestBody.ReAddOrderRequestBody
import javax.inject.Inject
import app.mapper.toOrderDetails
import app.mapper.toPaymentInfo

class OrderRepository @Inject constructor(private val responseHandler : ApiResults, private val baseClient : TokenInterceptor) {

    suspend fun getPlacedOrderData(orderId: Int): Resource {
        return try {
            val db = baseClient.refreshAndFetch(OrderApi::class.java, false)
            val order = db.getPlacedOrderData(orderId)
            // A null reply skips the mapping, so fromResponse receives null instead of a model.
            responseHandler.fromResponse(order?.let { s.x(it) }, null)
        } catch (e : Exception) {
            // The retry re-enters this method, so refreshAndFetch and the request run again with
            // the same orderId. Its result is returned as is and does not pass through
            // fromException.
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // Retry the same call
                return getPlacedOrderData(orderId)
            }
            responseHandler.fromException(e, "v7/Consumer/GetPlacedOrderData")
        }
    }

    suspend fun getOrderDetails(orderId: Int): Resource {
        return try {
            val db = baseClient.refreshAndFetch(OrderApi::class.java, false)
            val order = db.getOrderDetails(orderId)
            // toOrderDetails does the conversion here. As above, a null reply passes null to
            // fromResponse.
            responseHandler.fromResponse(order?.toOrderDetails(), null)
        } catch (e : Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // Retry the same call
                return getOrderDetails(orderId)
            }
            responseHandler.fromException(e, "v7/Consumer/GetOrderDetails")
        }
    }

    suspend fun reOrder(reAddOrderRequestBody: ReAddOrderRequestBody): Resource {
        return try {
            val db = baseClient.refreshAndFetch(OrderApi::class.java, false)
            val order = db.reOrder(reAddOrderRequestBody)
            // Only message, success and forceUpdate are copied from the reply into the Response
            // model.
            responseHandler.fromResponse(order?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }, null)
        } catch (e : Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // Retry the same call
                return reOrder(reAddOrderRequestBody)
            }
            responseHandler.fromException(e, "v7/orderapi/ReOrder")
        }
    }

    suspend fun removeProductFromLiveOrder(orderRequestBody: OrderRequestBody): Resource {
        return try {
            val db = baseClient.refreshAndFetch(OrderApi::class.java, false)
            val order = db.removeProductFromLiveOrder(orderRequestBody)
            responseHandler.fromResponse(order?.let {
                // The reply's fields are copied one to one into AddToLiveOrder. The exception is
                // paymentInfo, which is converted with toPaymentInfo and stays null when the reply
                // has none.
                AddToLiveOrder(
                    confirmationMessage = it.confirmationMessage,
                    unitPriceTotal = it.unitPriceTotal,
                    specialPriceTotal = it.specialPriceTotal,
                    message = it.message,
                    quantity = it.quantity,
                    paymentInfo = it.paymentInfo?.toPaymentInfo()
                )
            }, null)
        } catch (e : Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // Retry the same call
                return removeProductFromLiveOrder(orderRequestBody)
            }
            // This path string only labels the error passed to fromException. No request is made
            // with it here.
            responseHandler.fromException(e, "v7/Consumer/RemovedProductFromLiveOrder")
        }
    }
}
