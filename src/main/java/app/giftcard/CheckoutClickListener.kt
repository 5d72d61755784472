package app.giftcard

import android.content.Intent
import android.net.Uri
import android.view.View
import app.payment.card.AddCardDialog
import com.quanomex.valueclubcard.R

/**
 * Clicks of the gift card checkout; [kind] names the control:
 * 0 pay (bottom bar), 1 Google Pay (bottom bar), 2 buy another card, 3 show all / fewer cards,
 * 4 add a payment card, 5 buy an e-gift card (empty basket), 6 need help, 7 pay, 8 Google Pay.
 */
class CheckoutClickListener(private val fragment: QuanomexGiftCardCheckoutFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0, 7 -> {
                QuanomexGiftCardCheckoutFragment.trackCheckoutAction("Pay")
                fragment.onPayClicked()
            }
            1, 8 -> {
                QuanomexGiftCardCheckoutFragment.trackCheckoutAction("Google Pay")
                fragment.onPayClicked()
            }
            2 -> {
                QuanomexGiftCardCheckoutFragment.trackCheckoutAction("Buy another gift card")
                fragment.mGiftCardActivity.showBasketFragment()
            }
            3 -> {
                fragment.showAllCards = !fragment.showAllCards
                fragment.refreshBasketList()
            }
            4 -> {
                QuanomexGiftCardCheckoutFragment.trackCheckoutAction("Add card")
                AddCardDialog().show(fragment.childFragmentManager, fragment.addCardDialogTag)
            }
            5 -> fragment.mGiftCardActivity.openBuyFlow()
            else -> {
                QuanomexGiftCardCheckoutFragment.trackCheckoutAction("Need help")
                val url = fragment.getString(R.string.gift_card_help_url)
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }
}
