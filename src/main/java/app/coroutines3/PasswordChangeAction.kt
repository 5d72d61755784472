/*
 * Changes the password through an IdentityService and hands the result to a handler on
 * ContextHolder.a. PasswordChangeAction stores owner, body and action, then runs that change when
 * invoked as a suspend block.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.events.StoreMapResultHandler
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody

private suspend fun passwordChangeAction(owner: TaggedDelegate, body: PasswordRequestBody, action: StoreMapResultHandler) {
    // delegate must be an IdentityService, or the cast throws ClassCastException.
    val resource = (owner.delegate as IdentityService).changePassword(body)
    // The handler gets the result inside a newly launched coroutine, after changePassword has
    // returned.
    CoroutineLauncher.launchInContext(ContextHolder.a) { action.invoke(resource) }
}

/** The launched block of ChangePasswordClickListener: the password change, then its result to action. */
class PasswordChangeAction(
    private val owner: TaggedDelegate,
    private val body: PasswordRequestBody,
    private val action: StoreMapResultHandler,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused, and every call runs the same change with the stored values.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = passwordChangeAction(owner, body, action)
}
