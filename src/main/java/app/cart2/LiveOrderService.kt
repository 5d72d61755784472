/*
 * Wraps three live-order calls on LiveOrderApi (adding a product, listing orders and changing a
 * product's quantity) and returns each result as a Resource. Each method gets a client from
 * baseClient, calls one endpoint, maps the response entity into a domain model and passes it to
 * responseHandler.fromResponse. Any exception goes back to responseHandler, which either reruns
 * the same method or turns the exception into a Resource. The class holds no state beyond its two
 * injected collaborators.
 */
package app.cart2

import api.LiveOrderApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.LiveOrderItem
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import app.mapper.toPaymentInfo

class LiveOrderService(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun addProductToLiveOrder(body: LiveOrderRequestBody): Resource {
        return try {
            // A failed cast throws inside the try, so it is handled like any other call failure:
            // it is either retried or reported through fromException.
            val client = baseClient.refreshAndFetch(LiveOrderApi::class.java, false) as LiveOrderApi
            val entity = client.addProductToLiveOrder(body)

            // A null entity gives null data and also a null message for fromResponse. Otherwise
            // the message is read from the raw entity rather than the mapped model, though both
            // hold the same value.
            val data = entity?.let {
                AddToLiveOrder(
                    confirmationMessage = it.confirmationMessage,
                    unitPriceTotal = it.unitPriceTotal,
                    specialPriceTotal = it.specialPriceTotal,
                    message = it.message,
                    quantity = it.quantity,
                    paymentInfo = it.paymentInfo?.toPaymentInfo()
                )
            }

            responseHandler.fromResponse(data, entity?.message)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // When shouldRetryAfterRefresh returns true, the whole method runs again from the
                // start, including fetching a new client. How many times it repeats depends
                // entirely on that check.
                addProductToLiveOrder(body)
            } else {
                responseHandler.fromException(e, "v7/Consumer/AddProductToLiveOrder")
            }
        }
    }

    suspend fun getLiveOrders(): Resource {
        return try {
            val client = baseClient.refreshAndFetch(LiveOrderApi::class.java, false) as LiveOrderApi
            val entities = client.getLiveOrders()
            // A null entities list still produces a non-null LiveOrders whose orders field is
            // null, and an empty response gives an empty list.
            val orders = LiveOrders(orders = entities?.map { entity ->
                LiveOrderItem(
                    id = entity.ID,
                    orderStatus = entity.OrderStatus,
                    deliveryDate = entity.DeliveryDate,
                    orderPrice = entity.OrderPrice,
                    rating = entity.Rating,
                    processType = entity.ProcessType,
                    storeBranchID = entity.StoreBranchID,
                    showReceipt = entity.ShowReceipt
                )
            })
            // No message is passed here, unlike in the two single-item calls.
            responseHandler.fromResponse(orders, null)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getLiveOrders()
            } else {
                responseHandler.fromException(e, "v7/Consumer/GetOrders")
            }
        }
    }

    suspend fun updateExistingProductQuantity(body: LiveOrderRequestBody): Resource {
        return try {
            val client = baseClient.refreshAndFetch(LiveOrderApi::class.java, false) as LiveOrderApi
            val entity = client.updateProductQuantity(body)

            // This is mapped exactly as in addProductToLiveOrder, so both calls return an
            // AddToLiveOrder.
            val data = entity?.let {
                AddToLiveOrder(
                    confirmationMessage = it.confirmationMessage,
                    unitPriceTotal = it.unitPriceTotal,
                    specialPriceTotal = it.specialPriceTotal,
                    message = it.message,
                    quantity = it.quantity,
                    paymentInfo = it.paymentInfo?.toPaymentInfo()
                )
            }

            responseHandler.fromResponse(data, entity?.message)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                updateExistingProductQuantity(body)
            } else {
                responseHandler.fromException(e, "v7/Consumer/UpdateExistingProductQunatity")
            }
        }
    }
}
