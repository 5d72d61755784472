/*
 * Sends requestBody to MembershipRepository.changeMembership through serviceHolder.target. It then
 * passes the Resource to the JobRunner on DispatcherHolder's dispatcher, using
 * ResultHandlerLambda3.
 */
package app.coroutines3

import app.cart2.MembershipRepository
import app.coroutines.DispatcherHolder
import app.holder.AddressServiceHolder
import app.membership2.JobRunner
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import kotlinx.coroutines.withContext

class MembershipSaveLambda(
    private val serviceHolder: AddressServiceHolder,
    private val requestBody: MembershipRequestBody,
    private val handler: JobRunner
) {
    suspend operator fun invoke() {
        val res = (serviceHolder.target as MembershipRepository).changeMembership(requestBody)
        // Only the handler call switches context, and the repository call stays in the caller's
        // context.
        withContext(DispatcherHolder.dispatcher) {
            ResultHandlerLambda3(handler, res).invoke()
        }
    }
}
