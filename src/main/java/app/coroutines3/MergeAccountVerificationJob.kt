/*
 * Submits an account-merge verification code to the AccountMergeApi behind api.target. It then
 * passes the response to action on ContextHolder.instance. Each run builds a new request body from
 * the stored fields.
 */
package app.coroutines3

import app.cart2.AccountMergeApi
import app.codeverification.ResultCallback2
import app.coroutines2.ContextHolder
import app.dispatch.ActionDispatcher
import eu.garlatra.customer.domain.requestBody.AccountMergeVerificationRequestBody
import kotlinx.coroutines.withContext

internal class MergeAccountVerificationJob(
    private val api: ActionDispatcher,
    private val email: String,
    private val userId: Long?,
    private val token: String,
    private val action: ResultCallback2
) {

    suspend fun run() {
        // email fills UserName, the nullable userId fills UserID (null is passed through
        // unchanged) and token fills VerificationCode. The cast throws if target is not an
        // AccountMergeApi.
        val response = (api.target as AccountMergeApi).confirmVerification(
            AccountMergeVerificationRequestBody(
                UserName = email,
                UserID = userId,
                VerificationCode = token
            )
        )

        withContext(ContextHolder.instance) {
            action(response)
        }
    }
}
