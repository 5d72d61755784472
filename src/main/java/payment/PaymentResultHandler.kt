package payment

import app.payment.accountmethods.PaymentViewModel
import app.resource.Resource

/**
 * Hands a payment call's answer (on the main thread) to the payment view model: kind 7 is the
 * SetupIntent for a new card (addCardState), any other kind the list of saved methods
 * (fetchMethodsState).
 */
class PaymentResultHandler(private val viewModel: PaymentViewModel, private val kind: Int) : (Resource?) -> Unit {
    override fun invoke(resource: Resource?) {
        when (kind) {
            7 -> viewModel.addCardState.value = resource
            else -> viewModel.fetchMethodsState.value = resource
        }
    }
}
