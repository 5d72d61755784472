/*
 * Declares the Retrofit endpoints for merging accounts: a username search and three POST calls
 * that send a verification, confirm it and move the merge to its second phase. Each is a suspend
 * function that resumes with the parsed body or throws when the request fails.
 */
package api

import eu.garlatra.customer.data.entities.AccountMergeSearchResponseBody
import eu.garlatra.customer.domain.requestBody.AccountMergeMoveToPhaseTwoRequestBody
import eu.garlatra.customer.domain.requestBody.AccountMergeVerificationRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountMergeApi {
    /**
     * The Unit return means the response body is discarded, so the caller learns only of success
     * or a thrown error.
     */
    @POST("v7/account/SendVerification")
    suspend fun sendVerification(@Body accountMergeVerificationRequestBody: AccountMergeVerificationRequestBody)

    @POST("v7/account/MoveToPhase2")
    suspend fun moveToPhaseTwo(@Body accountMergeMoveToPhaseTwoRequestBody: AccountMergeMoveToPhaseTwoRequestBody)

    @POST("v7/account/ConfirmVerification")
    suspend fun confirmVerification(@Body accountMergeVerificationRequestBody: AccountMergeVerificationRequestBody)

    /**
     * A null userName leaves the query parameter out of the URL.
     */
    @GET("v7/account/Search")
    suspend fun searchAccounts(@Query("userName") userName: String?): AccountMergeSearchResponseBody
}
