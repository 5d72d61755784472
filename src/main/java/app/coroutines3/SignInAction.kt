/*
 * Sends the body to the identity service reached through the holder's delegate and passes the
 * Resource to the callback through InvokeCallbackAction2 on the main dispatcher.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignInAction(
    val holder: TaggedDelegate,
    val body: SignInRequestBody,
    val callback: (Resource) -> Unit,
) {
    suspend fun run() {
        val identityService = holder.delegate as IdentityService

        // The request made here is forgotPassword, taking the SignInRequestBody as is.
        val resource = identityService.forgotPassword(body)

        withContext(Dispatchers.Main) { InvokeCallbackAction2(callback, resource).run() }
    }
}
