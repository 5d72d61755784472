package handlers

import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

/**
 * Taps on a saved card; [kind] 4: the payment cards screen opens the card in the add-card dialog
 * to change its default flag or delete it.
 */
class PaymentMethodItemHandler(private val activity: AccountPaymentActivity, private val kind: Int) :
    (GarlatraPaymentMethod) -> Unit {
    override fun invoke(method: GarlatraPaymentMethod) {
        if (kind == 4) activity.showAddCardDialog(method)
    }
}
