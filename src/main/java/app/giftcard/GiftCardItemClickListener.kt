/*
 * Handles a click on one basket item: kind 0 asks to remove it, and any other kind returns to the
 * form and fills it from the item for editing.
 */
package app.giftcard

import android.view.View
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import app.giftcard.QuanomexGiftCardCheckoutFragment as GiftCardCheckoutFragment

class GiftCardItemClickListener(
    private val fragment: GiftCardCheckoutFragment,
    private val item: GiftCardBasketItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // item.id!! throws if the item has no id.
                val itemId = item.id!!
                fragment.confirmRemoveGiftCard(itemId)
            }
            else -> {
                GiftCardCheckoutFragment.trackCheckoutAction("edit")
                fragment.mGiftCardActivity.canEdit = false
                fragment.mGiftCardActivity.needsRefresh = false
                // The form is filled after the back press, and needsRefresh is left false here.
                fragment.baseActivity().onBackPressedDispatcher.onBackPressed()
                fragment.mGiftCardActivity.populateFormFromItem(item)
            }
        }
    }
}
