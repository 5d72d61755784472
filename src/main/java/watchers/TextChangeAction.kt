package watchers

import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount

/**
 * Text-change callback of the gift-card forms; [kind] selects what [target] is.
 * 23: the custom amount field of [CustomGiftCardInputAmount]: typing an amount leaves the presets
 * (selectedPosition -1) and tells the amount listener.
 */
class TextChangeAction(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            23 -> {
                val amount = target as CustomGiftCardInputAmount
                if (text.isNotEmpty() && amount.selectedPosition != -1) {
                    amount.selectedPosition = -1
                    amount.resetOptionStyles()
                }
                amount.onAmountChangeListener?.updateGiftCardVisibility()
            }
        }
    }
}
