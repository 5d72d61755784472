/*
 * Routes checkout button clicks to one action chosen by kind at construction. Kinds 0, 1, 7 and
 * any unlisted value all call onPayClicked. The others go back, toggle the basket list, open the
 * add-card dialog or open help chat, using state held on the fragment and its gift card activity.
 */
package app.giftcard

import android.view.View
import app.payment.card.AddCardDialog
import app.giftcard.QuanomexGiftCardCheckoutFragment as GiftCardCheckoutFragment

class GiftCardActionClickListener(
    private val fragment: GiftCardCheckoutFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.onPayClicked()
            1 -> fragment.onPayClicked()
            2 -> {
                // needsRefresh is held false across the back press and resetForm, and set true
                // only after both.
                fragment.mGiftCardActivity.canEdit = false
                fragment.mGiftCardActivity.needsRefresh = false
                fragment.baseActivity().onBackPressedDispatcher.onBackPressed()
                fragment.mGiftCardActivity.giftCardFragment?.resetForm()
                fragment.mGiftCardActivity.needsRefresh = true
            }
            3 -> {
                // Collapsing the list (showAllCards now false) also scrolls back to the top;
                // binding!! throws if binding is null.
                fragment.showAllCards = !fragment.showAllCards
                fragment.refreshBasketList()
                if (!fragment.showAllCards) {
                    fragment.binding!!.scrollView.smoothScrollTo(0, 0)
                }
            }
            4 -> {
                GiftCardCheckoutFragment.trackCheckoutAction("add card")
                // primaryLocked is true only when no saved payment methods are loaded yet.
                val primaryLocked = fragment.paymentMethods.isEmpty()
                val listener = fragment.baseActivity()
                val dialog = AddCardDialog().apply {
                    paymentMethod = null
                    this.primaryLocked = primaryLocked
                    this.listener = listener
                }
                dialog.show(
                    fragment.baseActivity().supportFragmentManager,
                    fragment.addCardDialogTag
                )
            }
            5 -> fragment.baseActivity().onBackPressedDispatcher.onBackPressed()
            6 -> fragment.baseActivity().openHelpChat("Select GiftCard", "Greenvale", true)
            7 -> fragment.onPayClicked()
            else -> fragment.onPayClicked()
        }
    }
}
