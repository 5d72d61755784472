/*
 * Serves as the result callback for Stripe's Google Pay payment-method launcher. Its when only
 * sorts a result into Completed, Canceled or Failed, so a launch's outcome leaves app state
 * unchanged.
 */
package app.payment.accountmethods

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher

class GooglePayResultCallback : GooglePayPaymentMethodLauncher.ResultCallback {
    override fun onResult(result: GooglePayPaymentMethodLauncher.Result) {
        // No action is taken for any of the results.
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> {
            }
            is GooglePayPaymentMethodLauncher.Result.Canceled -> {
            }
            is GooglePayPaymentMethodLauncher.Result.Failed -> {
            }
        }
    }
}
