/*
 * Calls clearToken on the delegate's identity service with the sign-in body, then passes the
 * resource and listener to notifyMessagingService inside ContextHolder's context.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.coroutines2.ContextHolder
import app.messaging.DispatchingFunction
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import kotlinx.coroutines.withContext

internal class SignInFlow(
    private val service: TaggedDelegate,
    private val body: SignInRequestBody,
    private val listener: DispatchingFunction
) {
    suspend fun invoke() {
        val identityService = service.delegate as IdentityService
        val resource = identityService.clearToken(body)
        // Only the notification runs in the switched context; clearToken runs in the caller's
        // context.
        withContext(ContextHolder.context) {
            notifyMessagingService(listener, resource)
        }
    }
}
