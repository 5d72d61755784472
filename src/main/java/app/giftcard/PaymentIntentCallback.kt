/*
 * Receives the Stripe result for a gift card payment. Succeeded completes the purchase through the
 * view model, RequiresAction opens the redirect URL, and an error shows a toast. Loading is hidden
 * only on error and RequiresAction.
 */
package app.giftcard

import android.widget.Toast
import com.quanomex.valueclubcard.R
import com.stripe.android.ApiResultCallback
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import app.util.ViewUtils

class PaymentIntentCallback(
    private val activity: QuanomexGiftCardCheckoutFragment
) : ApiResultCallback<StripeModel> {
    override fun onError(e: Exception) {
        Toast.makeText(
            activity.hostActivity,
            activity.getString(R.string.server_error),
            Toast.LENGTH_SHORT,
        ).show()
        activity.hostActivity.hideLoading()
    }

    override fun onSuccess(result: StripeModel) {
        // Any result other than a PaymentIntent throws ClassCastException here.
        val paymentIntent = result as PaymentIntent
        if (StripeIntent.Status.Succeeded == paymentIntent.status) {
            // The payment method id comes from paymentMethods at selectedPaymentIndex, and
            // selectedPaymentId is sent as the coupon id.
            activity.viewModel.purchaseGiftCard(
                activity.binding!!.postcodeInput.inputText,
                (activity.paymentMethods[activity.selectedPaymentIndex] as GarlatraPaymentMethod).id.toString(),
                paymentIntent.id,
                activity.selectedPaymentId,
                activity.buildBillingAddress()
            )
        } else if (StripeIntent.Status.RequiresAction == paymentIntent.status) {
            // With no next action data, the URL passed on is the string "null".
            val nextActionData = paymentIntent.nextActionData as StripeIntent.NextActionData.RedirectToUrl?
            ViewUtils.openUrl(
                context = activity.hostActivity,
                url = nextActionData?.url.toString()
            )
            activity.hostActivity.hideLoading()
        }
    }
}
