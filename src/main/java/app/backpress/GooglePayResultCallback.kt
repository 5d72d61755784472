/*
 * Receives the Google Pay launcher result and acts only when it has completed. It then shows
 * loading and attaches the returned payment method id through the matching checkout view model's
 * paymentRepository. Branch 0 serves the checkout fragment inside QuanomexGiftCardActivity, and
 * any other branch serves CheckoutActivity. Canceled and failed results are ignored, so no loading
 * indicator or attach call happens for them.
 */
package app.backpress

import app.activity.BaseActivity
import app.checkout.CheckoutViewModelCallback
import app.giftcard.GiftCardCheckoutCallback
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

// Passes a Google Pay payment method to the gift card checkout (branch 0) or the regular checkout
class GooglePayResultCallback(private val target: BaseActivity, private val branch: Int) : GooglePayPaymentMethodLauncher.ResultCallback {
   override fun onResult(result: GooglePayPaymentMethodLauncher.Result) {
      when (branch) {
         0 -> {
            // Branch 0 requires the target to be a QuanomexGiftCardActivity; any other type throws
            // ClassCastException.
            val activity = target as QuanomexGiftCardActivity
            when (result) {
               is GooglePayPaymentMethodLauncher.Result.Completed -> {
                  val pmid = result.paymentMethod.id
                  val frag = activity.checkoutFragment
                  // With no checkout fragment attached, a completed payment method is dropped
                  // without loading or an attach call.
                  if (frag != null) {
                     frag.baseActivity.showLoading()
                     val viewModel = frag.viewModel
                     // The callback is built on the same view model whose repository makes the
                     // call, with branch code 2. The regular checkout uses
                     // CheckoutViewModelCallback with code 7.
                     viewModel.paymentRepository.attachPaymentMethod(pmid, false, 3, GiftCardCheckoutCallback(viewModel, 2))
                  }
               }
               is GooglePayPaymentMethodLauncher.Result.Canceled, is GooglePayPaymentMethodLauncher.Result.Failed -> {}
            }
         }
         else -> {
            // Any other branch requires a CheckoutActivity; any other target type throws
            // ClassCastException.
            val activity = target as CheckoutActivity
            when (result) {
               is GooglePayPaymentMethodLauncher.Result.Completed -> {
                  val pmid = result.paymentMethod.id
                  // Loading is shown before the attach call starts.
                  activity.showLoading()
                  val viewModel = activity.checkoutViewModel
                  viewModel.paymentRepository.attachPaymentMethod(pmid, false, 3, CheckoutViewModelCallback(viewModel, 7))
               }
               is GooglePayPaymentMethodLauncher.Result.Failed, GooglePayPaymentMethodLauncher.Result.Canceled -> {}
            }
         }
      }
   }
}
