package app.membership2

import app.resource.Resource

/**
 * Hands a membership request's result to the view model: [kind] picks which of the six results
 * MembershipFragment observes it becomes (0 plans, 1 cards, 2 started, 3 switched, 4 the user's
 * membership, any other the changed card).
 */
class JobRunner(private val viewModel: MembershipViewModel, private val kind: Int) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        when (kind) {
            0 -> viewModel.membershipEvent.value = resource
            1 -> viewModel.paymentEvent.value = resource
            2 -> viewModel.couponEvent.value = resource
            3 -> viewModel.planEvent.value = resource
            4 -> viewModel.errorEvent.value = resource
            else -> viewModel.loadingEvent.value = resource
        }
    }
}
