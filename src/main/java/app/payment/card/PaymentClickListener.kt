/*
 * Handles clicks on the add-card dialog's buttons, with the action fixed at construction choosing
 * the path. Every path works through state held by the shared AddCardDialog, such as its widget,
 * helper, listener and scan sheet.
 */
package app.payment.card

import actions.DeletePaymentAction
import android.view.View
import app.callbacks7.CallbackDispatcher
import com.quanomex.valueclubcard.R
import app.session.DialogHelper

// Action 0 saves the card, 1 asks to delete the payment method, 2 closes, anything else opens the card scanner.
public class PaymentClickListener(private val fragment: AddCardDialog, private val action: Int) : View.OnClickListener {

    public override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The callback is registered on each save click, before the check below, so the
                // widget's later validity reports reach the dispatcher.
                fragment.cardWidget?.setCardValidCallback(CallbackDispatcher(fragment, 29))

                // Saving needs either a card from the widget or an existing payment method;
                // otherwise the dialog stays open.
                if (fragment.cardWidget?.paymentMethodCard != null || fragment.hasPaymentMethod) {
                    // A null helper skips the save, but the dialog still closes.
                    fragment.helper?.onSavePaymentMethod(fragment.hasPaymentMethod, fragment.paymentMethod, fragment.defaultCheckbox?.getCheckbox()?.isChecked, fragment.cardWidget)
                    fragment.close()
                }
            }
            2 -> fragment.close()
            1 -> {
                // Deleting needs both a payment method and a listener; if either is null, the
                // click does nothing.
                fragment.paymentMethod?.let { method ->
                    val paymentId = method.id
                    fragment.listener?.let { listener ->
                        DialogHelper.showAlertDialog(listener, title = fragment.getString(R.string.label_payment_method_delete),
                            message = fragment.getString(R.string.label_delete_payment_desc),
                            positiveButtonString = fragment.getString(R.string.label_delete_payment_method),
                            negativeButtonString = fragment.getString(R.string.label_cancel),
                            confirmClickListener = DeletePaymentAction(fragment, paymentId))
                    }
                }
            }
            else -> fragment.cardScanSheet?.present()
        }
    }
}
