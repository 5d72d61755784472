/*
 * Each control gets its own instance with a fixed kind, and onClick dispatches on that kind to the
 * fragment or its mGiftCardActivity. Kinds 0 to 2 are tracked through
 * SelectGiftCardFragment.trackClick before acting; the others are not tracked.
 */
package app.giftcard4

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.session.DialogHelper
import com.quanomex.valueclubcard.R

/**
 * Clicks of the e-gift card selection form; [kind] names the control:
 * 0 checkout, 1 add another card, 2 need help, 3 basket in the toolbar, 4 currency info,
 * 5 save the edited card, 6 discard the edit.
 */
class SelectGiftCardClickListener(private val fragment: SelectGiftCardFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                SelectGiftCardFragment.trackClick("Checkout")
                fragment.onCheckout()
            }
            1 -> {
                SelectGiftCardFragment.trackClick("Add another gift card")
                // This differs from save (kind 5) only in passing false to updateBasket.
                fragment.updateBasket(false)
            }
            2 -> {
                SelectGiftCardFragment.trackClick("Need help")
                val url = fragment.getString(R.string.gift_card_help_url)
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            3 -> fragment.mGiftCardActivity.openCheckout()
            4 -> {
                val activity: Activity = fragment.requireActivity()
                DialogHelper.showAlertDialog(
                    activity,
                    message = activity.getString(R.string.label_gift_card_currency_info),
                    positiveButtonString = activity.getString(R.string.label_ok)
                )
            }
            5 -> fragment.updateBasket(true)
            else -> {
                fragment.toggleRecipientView(false)
                fragment.resetForm()
                fragment.mGiftCardActivity.openCheckout()
            }
        }
    }
}
