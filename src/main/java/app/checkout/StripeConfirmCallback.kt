package app.checkout

import android.widget.Toast
import app.util.ViewUtils
import com.quanomex.valueclubcard.R
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/**
 * Callback invoked by Stripe when confirming a payment.
 *
 * Stripe may:
 * - complete the payment immediately
 * - return a redirect URL
 * - or report an error
 *
 * This callback hides the loading dialog and forwards results to [CheckoutActivity] for UI handling.
 */

class StripeConfirmCallback(private val activity: CheckoutActivity) : ApiResultCallback<PaymentIntent> {

    override fun onError(e: Exception) {
        activity.loadingDialog?.dismiss()
        // The user sees only the generic server_error text, never the exception's own message.
        Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(result: PaymentIntent) {
        val status = result.status
        if (StripeIntent.Status.Succeeded == status) {
            // Only the Succeeded status completes checkout from this callback.
            CheckoutActivity.handleSucceeded(activity, activity.pendingRequestCode, 57343)
        } else if (StripeIntent.Status.RequiresAction == result.status) {
            // The next action is cast to a redirect, and its URL is opened outside the app.
            val next = result.nextActionData as StripeIntent.NextActionData.RedirectToUrl?
            ViewUtils.openUrl(activity, next?.url.toString())
        }
        // The dialog is dismissed for every status, including those not handled above.
        activity.loadingDialog?.dismiss()
    }

}
