/*
 * Registers a user through the delegate, cast to IdentityService, on the caller's dispatcher, then
 * switches to Main and passes the response to the ActionHandler via ResultCallbackDispatch.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.scope.ActionHandler
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignUpJob(
        private val source: TaggedDelegate,
        private val body: SignUpRequestBody,
        private val action: ActionHandler
){
    suspend fun execute() =
            (source.delegate as IdentityService).register(body).let { withContext(Dispatchers.Main) { ResultCallbackDispatch(action, it).execute() } }
}
