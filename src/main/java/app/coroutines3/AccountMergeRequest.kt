package app.coroutines3

import app.cart2.AccountMergeApi
import app.codeverification.ResultCallback2
import app.dispatch.ActionDispatcher
import eu.garlatra.customer.domain.requestBody.AccountMergeVerificationRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the account-merge code to the email (v7/account/SendVerification, no code yet); the
 * result reaches callback on the main thread.
 */
suspend fun AccountMergeRequest(
    useCase: ActionDispatcher,
    email: String,
    userId: Long?,
    callback: ResultCallback2
) {
    // Throws ClassCastException unless the use case wraps the account-merge repository.
    val result = (useCase.target as AccountMergeApi).sendVerification(
        AccountMergeVerificationRequestBody(UserName = email, UserID = userId)
    )
    withContext(Dispatchers.Main) { callback(result) }
}
