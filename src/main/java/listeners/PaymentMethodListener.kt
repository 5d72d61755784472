package listeners

import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

/** Told when the user picks a payment method (or a new card) on the payment methods screen. */
interface PaymentMethodListener {
    fun onPaymentMethodSelected(
        checked: Boolean,
        method: GarlatraPaymentMethod?,
        saveCardChecked: Boolean?,
        cardWidget: CardMultilineWidget?
    )
}
