package app.giftcard

import android.view.View
import eu.garlatra.customer.domain.models.GiftCardBasketItem

/**
 * Clicks on one basket card of the checkout; [kind] 0 removes it (after a confirmation), 1 opens
 * it in the selection form for editing.
 */
class BasketItemClickListener(
    private val fragment: QuanomexGiftCardCheckoutFragment,
    private val item: GiftCardBasketItem,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                QuanomexGiftCardCheckoutFragment.trackCheckoutAction("Remove")
                fragment.confirmRemoveGiftCard(item.id ?: return)
            }
            else -> {
                QuanomexGiftCardCheckoutFragment.trackCheckoutAction("Edit")
                val activity = fragment.mGiftCardActivity
                activity.showBasketFragment()
                activity.populateFormFromItem(item)
            }
        }
    }
}
