/*
 * Adds a membership from the request body through the dispatcher's membership repository, then
 * runs the job runner with the Resource on the main thread.
 */
package app.coroutines3

import app.dispatch.ActionDispatcher
import app.cart2.MembershipRepository
import app.membership2.JobRunner
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MembershipUpdateCoroutine(
    private val dispatcher: ActionDispatcher,
    private val body: MembershipRequestBody,
    private val job: JobRunner
) {
    suspend operator fun invoke() {
        val resource = (dispatcher.target as MembershipRepository).addMembership(body)
        withContext(
            Dispatchers.Main
        ) {
            // The runner is called once, after the add call has returned.
            job(resource)
        }
    }
}
