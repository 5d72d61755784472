/*
 * Fetches billing details through the owner's target, then hands the result to source inside a
 * coroutine launched on ContextHolder.a.
 */
package app.coroutines3

import app.dispatch.ActionDispatcher
import app.callbacks2.LambdaDispatcher
import app.cart2.MembershipRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder

internal suspend fun addressLoadAction(owner: ActionDispatcher, source: LambdaDispatcher) {
    // A target that is not a MembershipRepository makes this cast throw ClassCastException.
    val resource = (owner.target as MembershipRepository).getBillingDetails()
    CoroutineLauncher.launchInContext(ContextHolder.a) { source.invoke(resource) }
}
