package listeners

import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount
import giftcard.listeners.GiftCardSelectorListener

/**
 * Quantity selector callbacks; [kind] selects what [target] is.
 * 20: the amount picker [CustomGiftCardInputAmount]: a changed or settled quantity is passed on to
 * its amount listener, so the totals follow.
 */
class QuantityChangeAction(private val target: Any, private val kind: Int) : GiftCardSelectorListener {
    private fun notifyAmount() {
        if (kind == 20) {
            (target as CustomGiftCardInputAmount).onAmountChangeListener?.updateGiftCardVisibility()
        }
    }

    override fun onHidden() {}

    override fun onPositionChanged(position: Int) = notifyAmount()

    override fun onShown() = notifyAmount()

    override fun onVisibilityChanged(visible: Boolean) {}
}
