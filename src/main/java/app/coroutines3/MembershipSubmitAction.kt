/*
 * Submits a membership payment-method change built from body, then gives the repository's result
 * to action on ContextHolder.a.
 */
package app.coroutines3

import app.cart2.MembershipRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.dispatch.ActionDispatcher
import app.membership2.JobRunner
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody

suspend fun membershipSubmitAction(owner: ActionDispatcher, body: MembershipRequestBody, action: JobRunner) {
    // The cast requires target to be a MembershipRepository.
    val resource = (owner.target as MembershipRepository).changeMembershipPaymentMethod(body)
    // action runs in a new coroutine and is not awaited here.
    CoroutineLauncher.launchInContext(ContextHolder.a) { action.invoke(resource) }
}
