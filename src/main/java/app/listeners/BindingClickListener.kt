package app.listeners

import android.view.View
import app.giftcard.GiftCardStateUpdater
import app.giftcard.QuanomexGiftCardCheckoutFragment
import app.ui.binding.CardCheckoutBinding
import com.stripe.android.model.ConfirmSetupIntentParams

/**
 * Clicks that act on a bound layout; [kind] selects the layout.
 * 4: the checkout's "add first payment card" form: a SetupIntent is fetched (v7/payment/GetSetupIntent),
 * then the card typed into the Stripe card widget is confirmed against it; the answer reaches the
 * fragment's onActivityResult.
 */
class BindingClickListener(private val kind: Int, private val binding: Any, private val target: Any) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            4 -> {
                val checkout = binding as CardCheckoutBinding
                val fragment = target as QuanomexGiftCardCheckoutFragment
                // Without a SetupIntent yet, one is requested first; its answer (cardState) arms
                // the widget's validity callback. An incomplete card shows the widget's own errors.
                val clientSecret = fragment.pendingClientSecret
                if (clientSecret == null) {
                    fragment.baseActivity().showLoading()
                    fragment.viewModel.getSetupIntent(GiftCardStateUpdater(fragment.viewModel, 7))
                    return
                }
                val params = checkout.cardWidget.paymentMethodCreateParams ?: return
                fragment.baseActivity().showLoading()
                fragment.stripe?.confirmSetupIntent(
                    fragment,
                    ConfirmSetupIntentParams.create(params, clientSecret)
                )
            }
        }
    }
}
