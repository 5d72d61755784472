package app.giftcard

import android.view.View
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import giftcard.listeners.GiftCardSelectorListener

/**
 * Quantity selector of one basket card in the checkout: a settled new quantity is sent to the
 * basket (v7/app/GiftCard/UpdateQuantity); stepping below one asks to remove the card.
 */
class QuantityChangeHandler(
    private val fragment: QuanomexGiftCardCheckoutFragment,
    private val item: GiftCardBasketItem,
    @Suppress("unused") private val cardView: View
) : GiftCardSelectorListener {
    private var pending: Int? = null

    override fun onHidden() {
        fragment.confirmRemoveGiftCard(item.id ?: return)
    }

    override fun onPositionChanged(position: Int) {
        pending = position
    }

    override fun onShown() {
        val quantity = pending ?: return
        pending = null
        fragment.updateItemQuantity(item, quantity)
    }

    override fun onVisibilityChanged(visible: Boolean) {}
}
