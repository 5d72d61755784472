/*
 * Sends a move-to-phase-two request through the dispatcher's target, cast to AccountMergeApi. It
 * then reports the returned Resource to callback on the main dispatcher.
 */
package app.coroutines3

import app.cart2.AccountMergeApi
import app.dispatch.ActionDispatcher
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.AccountMergeMoveToPhaseTwoRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveToPhaseTwoAction(val source: ActionDispatcher,
                           val accountId: String?,
                           val phase: Long?,
                           val callback: (Resource) -> Unit
     ) {
    suspend operator fun invoke() {
        // The nullable accountId and phase go into the request body as given, with no check here.
        // A target of another type throws ClassCastException before the body is built.
        var instance = (source.target as AccountMergeApi).moveToPhaseTwo(
                    AccountMergeMoveToPhaseTwoRequestBody(accountId, phase))
        withContext(Dispatchers.Main) {
                NotifyResultAction(callback, instance).invoke()
        }
    }
}
