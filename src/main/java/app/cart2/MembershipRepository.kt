/*
 * Wraps each membership call on the remote API as a suspend function that returns a Resource. Each
 * method gets a MembershipApi service from the token interceptor, calls one endpoint, copies the
 * reply into a domain model and hands it to ApiResults.fromResponse. If the call throws,
 * ApiResults decides whether to run the whole method again after a token refresh. Otherwise the
 * exception goes to fromException with that endpoint's path as a label. No state is kept between
 * calls; the two constructor collaborators are shared by all methods.
 */
package app.cart2

import eu.garlatra.customer.domain.models.BecomeMemberResponse
import eu.garlatra.customer.domain.models.MembershipBillingDetails
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.UserMembership
import eu.garlatra.customer.domain.models.UserMembershipBody
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import api.MembershipApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource

/**
 * The responseHandler builds every Resource and makes the retry decision, while baseClient
 * supplies the API services and is passed back to the retry check.
 */
class MembershipRepository constructor(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {

    /**
     * On success the Resource holds a BecomeMemberResponse built from the reply, including the
     * payment intent URL and the requiresAction flag for the caller.
     */
    suspend fun addMembership(membershipRequestBody: MembershipRequestBody): Resource {
        return try {
            // The service is fetched inside the try, so a failure while fetching it takes the same
            // retry or error path as a failed call.
            val restService = baseClient.refreshAndFetch(
                MembershipApi::class.java,
                false
            )
            val entity = restService.addUserMembership(membershipRequestBody)
            // A null reply gives a null model and a null message, and fromResponse decides what
            // that means. Here, unlike the change methods, the reply's message is passed as a
            // second argument.
            responseHandler.fromResponse(entity
                ?.let { response ->
                    BecomeMemberResponse(
                        response.message,
                        response.userMembershipID,
                        response.id,
                        response.paymentIntentUrl,
                        response.requiresAction
                    )
                }, entity?.message
            )
        } catch (e: Exception) {
            // A retry is a recursive call, so it fetches the service again rather than reusing
            // restService.
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) return addMembership(
                membershipRequestBody
            )
            // The path string only labels the failure for fromException; it is not used to build
            // the request.
            responseHandler.fromException(e, "v7/consumer/AddUserMembership")
        }
    }

    suspend fun cancelMembership(): Resource {
        return try {
            val restService = baseClient.refreshAndFetch(
                MembershipApi::class.java,
                false
            )
            val entity = restService.cancelUserMembership()
            // Only message, success and forceUpdate are copied into the generic Response, along
            // with the message as a separate argument, just as in addMembership.
            responseHandler.fromResponse(
                entity
                    ?.let { response -> Response(response.message, response.success, response.forceUpdate) },
                entity?.message
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) return cancelMembership()
            responseHandler.fromException(e, "v7/consumer/CancelUserMembership")
        }
    }

    suspend fun changeMembership(membershipRequestBody: MembershipRequestBody): Resource {
        return try {
            val restService = baseClient.refreshAndFetch(
                MembershipApi::class.java,
                false
            )
            // Unlike add and cancel, no separate message is passed here, so fromResponse is called
            // with the model alone.
            responseHandler.fromResponse(
                restService.changeMembership(membershipRequestBody)
                    ?.let { response -> Response(response.message, response.success, response.forceUpdate) }
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) return changeMembership(
                membershipRequestBody
            )
            responseHandler.fromException(e, "v7/Consumer/ChangeMembership")
        }
    }

    suspend fun changeMembershipPaymentMethod(membershipRequestBody: MembershipRequestBody): Resource {
        return try {
            val restService = baseClient.refreshAndFetch(
                MembershipApi::class.java,
                false
            )
            // Uses the same body type as changeMembership but calls a different endpoint, and maps
            // the reply the same way.
            responseHandler.fromResponse(
                restService.changeMembershipPaymentMethod(membershipRequestBody)
                    ?.let { response -> Response(response.message, response.success, response.forceUpdate) }
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) return changeMembershipPaymentMethod(
                membershipRequestBody
            )
            responseHandler.fromException(e, "v7/Consumer/ChangeMembershipPaymentMethod")
        }
    }

    suspend fun getBillingDetails(): Resource {
        return try {
            val restService = baseClient.refreshAndFetch(
                MembershipApi::class.java,
                false
            )
            // A null reply or a null billingDetails list both give null. An empty list maps to an
            // empty list, and each entry keeps only type, price, date and status.
            responseHandler.fromResponse(
                restService.getBillingDetails()?.let { details ->
                    details.billingDetails?.map { response ->
                        MembershipBillingDetails(
                            response.type,
                            response.price,
                            response.date,
                            response.status
                        )
                    }
                }
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) return getBillingDetails()
            responseHandler.fromException(e, "v7/Consumer/GetBillingDetails")
        }
    }

    suspend fun getMemberships(): Resource {
        return try {
            val restService = baseClient.refreshAndFetch(
                MembershipApi::class.java,
                false
            )
            // The raw reply is passed to fromResponse without a field-by-field copy into a domain
            // model.
            responseHandler.fromResponse(
                com.google.common.util.concurrent.r.E(restService.getMemberships())
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) return getMemberships()
            responseHandler.fromException(e, "v7/consumer/GetMemberships")
        }
    }

    suspend fun getUserMembership(): Resource {
        return try {
            val restService = baseClient.refreshAndFetch(
                MembershipApi::class.java,
                false
            )
            // If the reply has no membership, a UserMembershipBody is still built with a null
            // membership and the reply's message. Only a null reply gives null.
            responseHandler.fromResponse(
                restService.getUserMembership()
                    ?.let { response ->
                        UserMembershipBody(response.membership?.let { membership ->
                            UserMembership(
                                membership.id,
                                membership.membeshipName,
                                membership.membershipDetails,
                                membership.startDate,
                                membership.endDate,
                                membership.months,
                                membership.cancellationMessage,
                                membership.status
                            )
                        }, response.message)
                    }
            )
        } catch (e: Exception) {
            // As in the other methods, a retry repeats the whole request; if no retry is chosen,
            // the error Resource is returned.
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) return getUserMembership()
            responseHandler.fromException(e, "v7/consumer/GetUserMembership")
        }
    }
}
