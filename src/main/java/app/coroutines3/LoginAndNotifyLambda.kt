/*
 * Requests tokens from the identity service, with the literal "password" followed by the four
 * caller strings, then notifies the handler with the result on the main dispatcher.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.scope.ActionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loginAndNotifyLambda(
    source: TaggedDelegate,
    first: String,
    second: String,
    third: String,
    fourth: String,
    handler: ActionHandler
) {
    val result =
        (source.delegate as IdentityService).getTokens("password", first, second, third, fourth)
    withContext(Dispatchers.Main) { notifyHandlerLambda(handler, result) }
}
