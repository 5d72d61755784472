/*
 * Retrofit calls for the delivery membership. Joining, changing the plan and changing the card all
 * send a MembershipRequestBody, while cancelling sends no body. Every path is relative and
 * resolves against the Retrofit base URL.
 */
package api

import eu.garlatra.customer.data.entities.BecomeMemberEntity
import eu.garlatra.customer.data.entities.MembershipBillingEntity
import eu.garlatra.customer.data.entities.MembershipsEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.UserMembershipEntity
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The delivery membership (plans, join, change, change of card, cancel, billing history).
 */
interface MembershipApi {

    /**
     * The nullable return type lets Retrofit return null when the response has no body, instead of
     * failing.
     */
    @POST("v7/consumer/AddUserMembership")
    suspend fun addUserMembership(@Body body: MembershipRequestBody): BecomeMemberEntity?

    @POST("v7/consumer/CancelUserMembership")
    suspend fun cancelUserMembership(): ResponseEntity?

    @POST("v7/Consumer/ChangeMembership")
    suspend fun changeMembership(@Body body: MembershipRequestBody): ResponseEntity?

    @POST("v7/Consumer/ChangeMembershipPaymentMethod")
    suspend fun changeMembershipPaymentMethod(@Body body: MembershipRequestBody): ResponseEntity?

    @GET("v7/Consumer/GetBillingDetails")
    suspend fun getBillingDetails(): MembershipBillingEntity?

    @GET("v7/consumer/GetMemberships")
    suspend fun getMemberships(): MembershipsEntity

    /**
     * Returns null for an empty body, like the other nullable calls here; getMemberships declares
     * a non-null result instead.
     */
    @GET("v7/consumer/GetUserMembership")
    suspend fun getUserMembership(): UserMembershipEntity?
}
