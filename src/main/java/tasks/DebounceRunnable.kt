package tasks

import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardQuantitySelector

/**
 * Runs once a burst of taps has stopped; [kind] selects what [target] is.
 * 26: the quantity selector: its listener hears that the quantity has settled (onShown).
 */
class DebounceRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            26 -> (target as CustomGiftCardQuantitySelector).quantityListener?.onShown()
        }
    }
}
