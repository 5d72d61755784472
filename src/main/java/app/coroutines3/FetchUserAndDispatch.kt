/*
 * Reads the user's membership from the holder's MembershipRepository and passes the resulting
 * Resource to callback inside a block given to CoroutineLauncher.j with ContextHolder.a.
 */
package app.coroutines3

import app.dispatch.ActionDispatcher
import app.cart2.MembershipRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.resource.Resource

internal suspend fun fetchUserAndDispatch(holder: ActionDispatcher, callback: (Resource) -> Unit) {
    val repo = holder.target as MembershipRepository
    val result = repo.getUserMembership()
    CoroutineLauncher.j(ContextHolder.a) { invokeCallbackWithResult(callback, result) }
}
