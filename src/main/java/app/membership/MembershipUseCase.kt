package app.membership

import app.cart2.MembershipRepository
import app.cart2.PaymentService
import app.callbacks2.LambdaDispatcher
import app.coroutines3.addressLoadAction
import app.dispatch.ActionDispatcher
import app.resource.Resource
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Membership use case over the MembershipRepository (and the PaymentService for the cards a
 * membership is paid with). Each call runs off the main thread and hands its Resource to the
 * callback on the main thread.
 */
class MembershipUseCase(
    val repository: MembershipRepository,
    val paymentService: PaymentService? = null
) {
    private fun run(onResult: (Resource) -> Unit, call: suspend () -> Resource) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = call()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** The plans on offer (v7/consumer/GetMemberships). */
    fun getMemberships(onResult: (Resource) -> Unit) = run(onResult) { repository.getMemberships() }

    /** The signed-in user's membership (v7/consumer/GetUserMembership). */
    fun getUserMembership(onResult: (Resource) -> Unit) = run(onResult) { repository.getUserMembership() }

    fun addMembership(body: MembershipRequestBody, onResult: (Resource) -> Unit) =
        run(onResult) { repository.addMembership(body) }

    fun changeMembership(body: MembershipRequestBody, onResult: (Resource) -> Unit) =
        run(onResult) { repository.changeMembership(body) }

    fun changeMembershipPaymentMethod(body: MembershipRequestBody, onResult: (Resource) -> Unit) =
        run(onResult) { repository.changeMembershipPaymentMethod(body) }

    /** The membership's payments (v7/Consumer/GetBillingDetails), handed to [source]. */
    fun getBillingDetails(source: LambdaDispatcher) {
        CoroutineScope(Dispatchers.IO).launch { addressLoadAction(ActionDispatcher(repository), source) }
    }

    /** The primary saved card usable for a membership, or null when there is none. */
    fun getDefaultPaymentMethod(onResult: (GarlatraPaymentMethod?) -> Unit) {
        val service = paymentService ?: return onResult(null)
        CoroutineScope(Dispatchers.IO).launch {
            val cards = (service.getPaymentMethods(3).data as? BMPaymentMethodBody)?.paymentMethods
            val primary = cards?.firstOrNull { it.isPrimary == true }
            withContext(Dispatchers.Main) { onResult(primary) }
        }
    }

    /** The saved cards usable for a membership (payment-method type 3). */
    fun getPaymentMethods(onResult: (Resource) -> Unit) {
        val service = paymentService ?: return
        run(onResult) { service.getPaymentMethods(3) }
    }
}
