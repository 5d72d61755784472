package app.giftcard

import android.widget.Toast
import app.session.DialogHelper
import com.quanomex.valueclubcard.R
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardValidCallback

/**
 * The gift-card checkout's card form (after the setup intent arrived): once the typed card is
 * valid, the setup intent is confirmed with it through Stripe; an invalid expiry date is
 * explained, a card without details asks for valid data. (The same steps as the add-card
 * screen's callback, for the checkout.)
 */
class CheckoutCardValidCallback(
    private val card: PaymentMethodCreateParams.Card?,
    private val fragment: QuanomexGiftCardCheckoutFragment
) : CardValidCallback {

    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        val activity = fragment.hostActivity
        if (!isValid) {
            activity.hideLoading()
            if (invalidFields.any { it.name == "Expiry" }) {
                DialogHelper.showAlertDialog(
                    activity,
                    message = fragment.getString(R.string.label_card_expiration_year_invalid_message),
                    positiveButtonString = fragment.getString(R.string.ok),
                    cancelable = false
                )
            }
            return
        }
        if (card == null) {
            Toast.makeText(activity, fragment.getString(R.string.label_please_provide_valid_data), Toast.LENGTH_LONG).show()
            activity.hideLoading()
            return
        }
        val clientSecret = fragment.pendingClientSecret ?: return
        val params = ConfirmSetupIntentParams.create(PaymentMethodCreateParams.create(card, null), clientSecret)
        try {
            fragment.stripe?.confirmSetupIntent(fragment, params)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.hideLoading()
        }
    }
}
