package actions

import app.callbacks2.ConfirmCallback
import app.payment.accountmethods.PaymentStateUpdater
import app.payment.card.AddCardDialog
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

/**
 * The confirmed "delete payment method" of the add-card dialog: the dialog closes and the card
 * [paymentId] is deleted (v7/payment/DeletePaymentMethod); the payment cards screen hears the
 * answer through its removal observer.
 */
class DeletePaymentAction(private val dialog: AddCardDialog, private val paymentId: String?) : ConfirmCallback {
    override fun invoke() {
        dialog.close()
        val activity = dialog.listener as? AccountPaymentActivity ?: return
        activity.pendingMethodId = paymentId
        activity.showLoading()
        activity.viewModel.deletePaymentMethod(paymentId, PaymentStateUpdater(activity.viewModel, 4))
    }
}
