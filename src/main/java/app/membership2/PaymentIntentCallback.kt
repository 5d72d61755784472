/*
 * Handles Stripe's PaymentIntent result for a MembershipFragment. An error shows a short
 * server-error toast. A succeeded intent hands its payment method ID to the fragment, and an
 * intent that requires action shows an alert. Both the error path and the success path close the
 * host's progress dialog.
 */
package app.membership2

import android.widget.Toast
import app.session.DialogHelper
import com.quanomex.valueclubcard.R
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent

/**
 * Receives the [PaymentIntent] result from Stripe for [host].
 */
class PaymentIntentCallback(val host: MembershipFragment) :
    ApiResultCallback<PaymentIntent> {

    override fun onError(e: Exception) {
        host.hostActivity.dismissProgressDialog()
        Toast.makeText(
            host.hostActivity,
            host.getString(R.string.server_error),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    override fun onSuccess(model: PaymentIntent) {
        if (StripeIntent.Status.Succeeded == model.status) {
            host.onPaymentSucceeded(model.paymentMethodId)
        } else if (StripeIntent.Status.RequiresAction == model.status) {
            // A RequiresAction status shows the generic server-error text in an alert; no further
            // payment step is started here.
            val message = host.hostActivity.getString(R.string.server_error)
            DialogHelper.showAlertDialog(
                host.hostActivity,
                message = message,
                positiveButtonString = host.hostActivity.getString(R.string.ok)
            )
        }
        // The dialog is closed after either branch, and also for statuses that match neither and
        // so show nothing.
        host.hostActivity.dismissProgressDialog()
    }
}
