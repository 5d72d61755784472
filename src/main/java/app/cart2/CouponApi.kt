/*
 * Wraps three calls to the remote coupon service and returns each result as a Resource. Each call
 * gets the service from the token interceptor, maps the returned entity into domain models, and
 * hands the data and the entity's message to the response handler. Any exception goes to
 * shouldRetryAfterRefresh along with the interceptor. If that allows a retry, the method calls
 * itself again with the same arguments; otherwise fromException turns the error into a Resource
 * tagged with an endpoint path.
 */
package app.cart2

import api.CouponApi as CouponService
import app.mapper.toOrderPrices
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.data.entities.ApplyCouponEntity
import eu.garlatra.customer.data.entities.CouponBodyEntity
import eu.garlatra.customer.domain.models.Coupon
import eu.garlatra.customer.domain.models.CouponBody
import eu.garlatra.customer.domain.models.OrderPrices

/**
 * Keeps no mutable state; the two injected collaborators are shared by all three calls.
 */
class CouponApi(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {

    suspend fun applyCoupon(
        headers: HashMap<String, String>,
        params: List<Int>
    ): Resource {
        return try {
            // A null entity does not throw here: it gives null data and a null message to
            // fromResponse.
            val entity: ApplyCouponEntity? = baseClient.refreshAndFetch(
                CouponService::class.java,
                false
            ).applyCoupon(headers, params)
            // The prices stay null when either the entity or its orderPrices is null.
            val orderPrice = entity?.orderPrices?.toOrderPrices()
            responseHandler.fromResponse(orderPrice, entity?.message)
        } catch (e: Exception) {
            // Retry only when the response handler allows it
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                return responseHandler.fromException(e, "v7/ShoppingCart/ApplyCoupon")
            }
            // Repeats with identical arguments; attempts end only when a call succeeds or
            // shouldRetryAfterRefresh returns false.
            applyCoupon(headers, params)
        }
    }

    suspend fun checkCouponCode(
        headers: HashMap<String, String>,
        params: List<Int>
    ): Resource {
        return try {
            val entity: CouponBodyEntity? = baseClient.refreshAndFetch(
                CouponService::class.java,
                false
            ).checkCouponCode(headers, params)
            // A null entity gives a null body; otherwise a body is always built, with a null
            // coupon when the entity carries none.
            val body = entity?.let { coupon ->
                val orderPrice = coupon.orderPrices?.toOrderPrices()
                CouponBody(
                    orderPrice,
                    coupon.discountedDescription,
                    coupon.coupon?.let {
                        // Fields are passed by position, so this order has to follow Coupon's
                        // constructor parameters.
                        Coupon(
                            it.ID,
                            it.Percents,
                            it.FixedAmount,
                            it.MinPayment,
                            it.DeliveryFree,
                            it.ShowCoupon,
                            it.Code,
                            it.Label
                        )
                    }
                )
            }
            responseHandler.fromResponse(body, entity?.message)
        } catch (e: Exception) {
            // Retry only when the response handler allows it
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                return responseHandler.fromException(e, "v7/shoppingcart/CheckCouponCode")
            }
            checkCouponCode(headers, params)
        }
    }

    suspend fun validateCouponCode(
        params: HashMap<String, String>
    ): Resource {
        return try {
            // Sends only the parameter map, with no separate headers, unlike the other two calls.
            val entity: CouponBodyEntity? = baseClient.refreshAndFetch(
                CouponService::class.java,
                false
            ).validateCouponCode(params)
            val coupon = entity?.coupon?.let {
                Coupon(
                    it.ID,
                    it.Percents,
                    it.FixedAmount,
                    it.MinPayment,
                    it.DeliveryFree,
                    it.ShowCoupon,
                    it.Code,
                    it.Label
                )
            }
            // Only the coupon reaches the caller; any prices or description in the entity are
            // dropped.
            responseHandler.fromResponse(coupon, entity?.message)
        } catch (e: Exception) {
            // Retry only when the response handler allows it
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                return responseHandler.fromException(e, "v7/Consumer/ValidateCouponCode")
            }
            validateCouponCode(params)
        }
    }
}
