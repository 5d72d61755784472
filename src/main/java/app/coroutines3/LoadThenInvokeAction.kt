/*
 * Deletes the token through the delegate's identity service, then calls the lambda with the
 * resulting resource via InvokeCallbackAction inside ContextHolder's context; it needs no request
 * data.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.coroutines2.ContextHolder
import app.resource.Resource
import kotlinx.coroutines.withContext

internal class LoadThenInvokeAction(
    private val service: TaggedDelegate,
    private val callback: (Resource) -> Unit
) {
    suspend fun invoke() {
        val identityService = service.delegate as IdentityService
        val result = identityService.deleteToken()
        withContext(ContextHolder.context) {
            InvokeCallbackAction(callback, result).invoke()
        }
    }
}
