package app.payment.card

import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

/**
 * Told by the add-card dialog when the user saves: an existing [paymentMethod] is being edited
 * (only its default flag), otherwise a new card is typed into [cardWidget].
 */
interface PaymentSaver {
    fun onSavePaymentMethod(
        hasPaymentMethod: Boolean,
        paymentMethod: GarlatraPaymentMethod?,
        isDefault: Boolean?,
        cardWidget: CardMultilineWidget?
    )
}
