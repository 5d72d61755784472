package app.checkout

import app.callbacks2.ConfirmCallback
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/** The checkout's confirm dialogs; action 1: the address change that affects the account goes ahead. */
class CheckoutDialogListener(private val activity: CheckoutActivity, private val action: Int) : ConfirmCallback {
    override fun invoke() {
        when (action) {
            1 -> activity.applyAddress(activity.pendingAddress)
            else -> activity.refreshCheckout()
        }
    }
}
