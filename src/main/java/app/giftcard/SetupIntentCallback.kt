/*
 * Receives the Stripe result of confirming a SetupIntent for a new card. On Succeeded it builds a
 * GarlatraPaymentMethod from the intent's payment method, stores it as selectedPaymentMethod and
 * saves it through addPaymentMethod with method type 1, and the answer lands in amountState.
 * Errors are tracked and shown in a snackbar.
 */
package app.giftcard

import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

class SetupIntentCallback(
    private val activity: QuanomexGiftCardCheckoutFragment
) : ApiResultCallback<StripeModel> {
    override fun onError(e: Exception) {
        QuanomexGiftCardCheckoutFragment.trackPaymentMethod("Error", "Fail Add Payment C ard")
        activity.hostActivity.showErrorSnackbar(e.message)
    }

    override fun onSuccess(result: StripeModel) {
        val setupResult = result as SetupIntentResult
        when (setupResult.intent.status) {
            StripeIntent.Status.Succeeded -> {
                val method = GarlatraPaymentMethod(null, null, null, null, null, null, null, null, null)
                method.id = setupResult.intent.paymentMethod!!.id
                // paymentMethod!! and card!! throw if the confirmed intent lacks a card.
                method.last4Digits = setupResult.intent.paymentMethod!!.card!!.last4
                method.isPrimary = activity.isProcessing

                QuanomexGiftCardCheckoutFragment.trackPaymentMethod("Action", "Add Payment Card")
                // Loading is shown here and not hidden by this class; only RequiresPaymentMethod
                // hides it, and other statuses do nothing.
                activity.hostActivity.showLoading()

                activity.selectedPaymentMethod = method
                val viewModel = activity.viewModel
                viewModel.addPaymentMethod(
                    method.id,
                    method.isPrimary!!,
                    1,
                    GiftCardStateUpdater(viewModel, 3)
                )
            }
            StripeIntent.Status.RequiresPaymentMethod -> activity.hostActivity.hideLoading()
            else -> Unit
        }
    }
}
