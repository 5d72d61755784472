package app.checkout

import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/**
 * Handles the result of a SetupIntent.
 *
 * Upon success:
 * - Creates a [GarlatraPaymentMethod] from the saved card
 * - Sends it to the payment use case
 *
 * If another payment method is required, notifies [CheckoutActivity].
 */

class StripeSetupCallback(private val activity: CheckoutActivity) : ApiResultCallback<SetupIntentResult> {

    override fun onError(e: Exception) {
        // The message may be null and is passed through as it is.
        activity.showError(e.message)
    }

    override fun onSuccess(result: SetupIntentResult) {
        val status = result.intent.status
        if (status == StripeIntent.Status.Succeeded) {
            // Setup succeeded: build the payment method to save.
            val paymentMethod = GarlatraPaymentMethod(null, null, null, null, null, null, null, null, null)
            // These !! throw if the intent has no payment method or card. Nothing here catches
            // that.
            paymentMethod.id = result.intent.paymentMethod!!.id
            paymentMethod.last4Digits = result.intent.paymentMethod!!.card!!.last4
            paymentMethod.isPrimary = activity.newCardPrimary
            activity.showLoading()
            // The method stays on the activity while the save request runs.
            activity.pendingPaymentMethod = paymentMethod
            val viewModel = activity.checkoutViewModel()
            viewModel.paymentUseCase.sendRequest(
                paymentMethod.id,
                paymentMethod.isPrimary!!,
                1,
                StateUpdateFunction(viewModel, 12))
        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            // Ask for another payment method.
            activity.onPaymentMethodRequired()
        }
    }

}
