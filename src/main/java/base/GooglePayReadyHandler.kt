package base

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

/**
 * Google Pay readiness for a screen; [kind] 1: the payment cards screen keeps whether Google Pay
 * can be offered, then loads the saved cards (its launcher answers once the screen is created).
 */
class GooglePayReadyHandler(private val activity: AccountPaymentActivity, private val kind: Int) :
    GooglePayPaymentMethodLauncher.ReadyCallback {
    override fun onReady(isReady: Boolean) {
        if (kind == 1) {
            activity.isGooglePayReady = isReady
            activity.loadPaymentMethods()
        }
    }
}
