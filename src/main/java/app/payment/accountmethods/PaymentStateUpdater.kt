/*
 * Turns a Resource callback into an assignment to one of PaymentViewModel's event holders, chosen
 * by branch: 0 fetchMethodsState, 1 defaultCardState, 2 saveChangesState, 3 addCardState, and any
 * other value removeCardState.
 */
package app.payment.accountmethods

import app.resource.Resource

class PaymentStateUpdater(
    val viewModel: PaymentViewModel,
    val branch: Int
) : Function1<Resource?, Unit> {
    override fun invoke(resource: Resource?) {
        when (branch) {
            0 -> viewModel.fetchMethodsState.value = resource
            1 -> viewModel.defaultCardState.value = resource
            2 -> viewModel.saveChangesState.value = resource
            3 -> viewModel.addCardState.value = resource
            else -> viewModel.removeCardState.value = resource
        }
    }
}
