package handlers

import app.giftcard4.SelectGiftCardFragment
import app.ui.binding.GiftCardSectionBinding
import enums.Currency2
import giftcard.listeners.TabSelectionListener

/**
 * Tab choices of the gift card forms; [kind] names the selector.
 * 13: the currency tabs of the e-gift selection form (tab 1 euro, tab 2 pound): the amounts and
 * the total follow the chosen currency.
 */
class TabSelectHandler(
    private val kind: Int,
    private val fragment: SelectGiftCardFragment,
    private val binding: GiftCardSectionBinding,
    @Suppress("UNUSED_PARAMETER") marker: Boolean
) : TabSelectionListener {
    override fun onTabSelected(tab: Int) {
        if (kind == 13) {
            fragment.currency = if (tab == 1) Currency2.Euro else Currency2.GBP
            binding.amountInput.setCurrency(fragment.currency.symbol)
            fragment.updateTotal()
        }
    }
}
