package listeners

import app.payment.accountmethods.PaymentStateUpdater
import app.payment.card.PaymentSaver
import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

/**
 * Saves from the add-card dialog; [kind] selects what [target] is.
 * 11: the payment cards screen: an edited card gets its new default flag
 * (v7/payment/EditPaymentMethod); a new card asks for a SetupIntent (v7/payment/GetSetupIntent),
 * whose answer lets the screen confirm the typed card with Stripe.
 */
class AddCardListener(private val target: Any, private val kind: Int) : PaymentSaver {
    override fun onSavePaymentMethod(
        hasPaymentMethod: Boolean,
        paymentMethod: GarlatraPaymentMethod?,
        isDefault: Boolean?,
        cardWidget: CardMultilineWidget?
    ) {
        if (kind != 11) return
        val activity = target as AccountPaymentActivity
        if (hasPaymentMethod && paymentMethod != null) {
            paymentMethod.isPrimary = isDefault == true
            AccountPaymentActivity.updatePaymentMethod(activity, paymentMethod)
        } else {
            activity.isPrimarySelected = isDefault == true
            activity.cardWidget = cardWidget
            activity.showLoading()
            activity.viewModel.getSetupIntent(PaymentStateUpdater(activity.viewModel, 0))
        }
    }
}
