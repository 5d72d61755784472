package app.giftcard

import android.view.View
import app.callback.CallbackAdapter
import app.payment.card.AddCardDialog

/**
 * kind selects the action; 0, 1, 7 and any unlisted value all start payment.
 */
class GiftCardActionClickListener(
    private val fragment: GiftCardCheckoutFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.onPayClicked()
            1 -> fragment.onPayClicked()
            2 -> {
                fragment.giftCardActivity.canEdit = false
                fragment.giftCardActivity.needsRefresh = false
                fragment.hostActivity.onBackPressedDispatcher.d()
                fragment.giftCardActivity.giftCardFragment?.resetForm()
                // needsRefresh stays false through the back dispatch and form reset, and is set
                // true only afterwards.
                fragment.giftCardActivity.needsRefresh = true
            }
            3 -> {
                fragment.showAllCards = !fragment.showAllCards
                fragment.refreshBasketList()
                // Scroll back to the top only when collapsing, so the shorter list is shown from
                // its start.
                if (!fragment.showAllCards) {
                    fragment.binding!!.scrollView.smoothScrollTo(0, 0)
                }
            }
            4 -> {
                GiftCardCheckoutFragment.trackCheckoutAction("add card")
                // With no saved payment methods, the dialog opens with primary locked.
                val primaryLocked = fragment.paymentMethods.isEmpty()
                val listener = CallbackAdapter(fragment)
                val dialog = AddCardDialog().apply {
                    paymentMethod = null
                    this.primaryLocked = primaryLocked
                    this.listener = listener
                }
                dialog.t(
                    fragment.hostActivity.supportFragmentManager,
                    fragment.addCardDialogTag
                )
            }
            5 -> fragment.hostActivity.onBackPressedDispatcher.d()
            6 -> fragment.hostActivity.logEvent("Select GiftCard", "Greenvale", true)
            7 -> fragment.onPayClicked()
            else -> fragment.onPayClicked()
        }
    }
}
