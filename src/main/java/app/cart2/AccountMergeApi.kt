/*
 * Wraps four account-merge endpoints of a remote service and turns each call's outcome into a
 * Resource. Each method first gets a service proxy from the token interceptor and calls one
 * endpoint. It then hands the response to ApiResults.fromResponse, mapping it to a domain model
 * only in search. On an exception it asks ApiResults whether a token refresh warrants a retry. If
 * so, it calls itself again with the same argument; otherwise it converts the exception, tagged
 * with that endpoint's path label.
 */
package app.cart2

import api.AccountMergeApi as AccountMergeService
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.AccountMergeSearchResponse
import eu.garlatra.customer.domain.requestBody.AccountMergeMoveToPhaseTwoRequestBody
import eu.garlatra.customer.domain.requestBody.AccountMergeVerificationRequestBody

class AccountMergeApi(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun confirmVerification(requestBody: AccountMergeVerificationRequestBody): Resource {
        return try {
            // The proxy is obtained inside the try, so a failure while fetching it is caught and
            // can lead to a retry, just like a failed request.
            val api =
                baseClient.refreshAndFetch(AccountMergeService::class.java, false)

            val entities =
                api.confirmVerification(
                    requestBody
                )
            // The endpoint's response goes to fromResponse without mapping, so callers receive the
            // service's own type inside the Resource.
            ApiResults.fromResponse(entities, null)
        } catch (e: Exception) {
            // A retry re-runs the whole method, including a fresh refreshAndFetch. The retried
            // call's Resource is returned directly, and this method applies no limit on repeated
            // retries.
            if (ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                return confirmVerification(requestBody)
            }
            // The path string labels which endpoint failed in the error Resource built from the
            // exception.
            ApiResults.fromException(e, "v7/account/ConfirmVerification")
        }
    }

    suspend fun search(query: String): Resource {
        return try {
            val api =
                baseClient.refreshAndFetch(AccountMergeService::class.java, false)

            val entities =
                api.searchAccounts(
                    query
                )

            // A null response yields a null domain model, which is still passed to fromResponse.
            // Otherwise each field is copied one-to-one, with userID renamed to userId.
            val domainModel = entities?.let {
                AccountMergeSearchResponse(
                    userId = it.userID,
                    privilegeCardExists = it.privilegeCardExists,
                    enableAccountMerge = it.enableAccountMerge,
                    privilegeCardAlertTitle = it.privilegeCardAlertTitle,
                    text = it.text,
                )
            }

            ApiResults.fromResponse(domainModel, null)
        } catch (e: Exception) {
            if (ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                return search(query)
            }
            ApiResults.fromException(e, "v7/account/Search")
        }
    }


    /**
     * Follows the same fetch, call, retry and error steps as confirmVerification, using its own
     * endpoint label.
     */
    suspend fun sendVerification(requestBody: AccountMergeVerificationRequestBody): Resource {
        return try {
            val api =
                baseClient.refreshAndFetch(AccountMergeService::class.java, false)

            val entities =
                api.sendVerification(
                    requestBody
                )
            ApiResults.fromResponse(entities, null)
        } catch (e: Exception) {
            if (ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                return sendVerification(requestBody)
            }
            ApiResults.fromException(e, "v7/account/SendVerification")
        }
    }

    suspend fun moveToPhaseTwo(requestBody: AccountMergeMoveToPhaseTwoRequestBody): Resource {
        return try {
            val api =
                baseClient.refreshAndFetch(AccountMergeService::class.java, false)

            val entities = api.moveToPhaseTwo(
                requestBody
            )
            ApiResults.fromResponse(entities, null)
        } catch (e: Exception) {
            if (ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                return moveToPhaseTwo(requestBody)
            }
            ApiResults.fromException(e, "v7/account/MoveToPhase2")
        }
    }
}
