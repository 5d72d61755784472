package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.cart2.MembershipRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder

private suspend fun addressLoadAction(owner: ActionDispatcher, source: LambdaDispatcher) {
    // A wrong target type throws here, so source only runs after a completed fetch.
    val resource = (owner.target as MembershipRepository).getBillingDetails()
    CoroutineLauncher.launchInContext(ContextHolder.a) { source.invoke(resource) }
}
