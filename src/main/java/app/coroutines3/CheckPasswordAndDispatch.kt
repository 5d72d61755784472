package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.listeners.StateSetter
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody

/**
 * Checks the password through the holder's delegate, then switches to [ContextHolder.a] and passes the result to [action].
 */

internal suspend fun checkPasswordAndDispatch(holder: TaggedDelegate, requestBody: CheckPasswordRequestBody, action: StateSetter) {
    // Throws ClassCastException before any request unless the delegate is an IdentityService.
    val identityService = holder.delegate as IdentityService
    val resource: Resource = identityService.checkPassword(requestBody)
    // Reached only after checkPassword returns; if it throws, action is never called.
    CoroutineLauncher.j(ContextHolder.a) { invokeWithResult(action, resource) }
}
