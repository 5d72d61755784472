package app.checkout

import adapters.TipListener
import app.dialogs.NavCallback
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/**
 * Hosts tip selection and navigation callbacks for checkout.
 *
 * This class updates [CheckoutActivity], which owns the underlying state.
 */
class TipAndAddressHandler(private val activity: CheckoutActivity) : TipListener, NavCallback {

    /**
     * Clears the tip input, then applies [tip], or a zero "None" tip when [clear] is true.
     */
    override fun onTipChanged(tip: Tip, clear: Boolean) {
        // The tip input is cleared on every change, whichever branch runs. When binding is null,
        // this step is skipped.
        activity.binding?.cardNameInput?.setInputText("")
        // When clear is true, the passed tip is ignored.
        if (clear) {
            // Reset tip to a neutral state.
            activity.selectedTip = Tip(0, "None", 0, false)
            activity.refreshTip()
        } else {
            activity.selectedTip = tip
            activity.refreshTip()
        }
    }

    override fun onCancel() {
        // The second argument is false when no address is selected or when it is not a delivery
        // address.
        activity.setDeliveryMode(true, activity.selectedAddress?.isDeliveryAddress == true)
     }

    /**
     * Confirming does nothing.
     */
    override fun onConfirm() {

     }

}
