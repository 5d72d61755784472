/*
 * Covers the coupon calls: applying coupons and checking a code in the shopping cart, both of
 * which send couponIds once per id. It also validates a code for the consumer using query
 * parameters alone.
 */
package api

import eu.garlatra.customer.data.entities.ApplyCouponEntity
import eu.garlatra.customer.data.entities.CouponBodyEntity
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CouponApi {


    @GET("v7/ShoppingCart/ApplyCoupon")
    suspend fun applyCoupon(
        @QueryMap params: HashMap<String, String>,
        @Query(value = "couponIds") couponIds: List<Int>?
    ): ApplyCouponEntity


    @GET("v7/Consumer/ValidateCouponCode")
    suspend fun validateCouponCode(@QueryMap params: HashMap<String, String>): CouponBodyEntity

    /**
     * The nullable return means a response without a body yields null rather than an error.
     */
    @GET("v7/shoppingcart/CheckCouponCode")
    suspend fun checkCouponCode(
        @QueryMap params: HashMap<String, String>,
        @Query(value = "couponIds") couponIds: List<Int>?
    ): CouponBodyEntity?
}
