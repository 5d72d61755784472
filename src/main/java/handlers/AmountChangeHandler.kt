package handlers

import app.giftcard4.SelectGiftCardFragment
import app.ui.binding.GiftCardSectionBinding
import giftcard.listeners.AmountChangeListener

/**
 * Amount picker callbacks; [kind] names the form.
 * 10: the e-gift selection form: the total follows the amount and quantity.
 */
class AmountChangeHandler(
    private val kind: Int,
    private val fragment: SelectGiftCardFragment,
    @Suppress("unused") private val binding: GiftCardSectionBinding
) : AmountChangeListener {
    override fun updateGiftCardVisibility() {
        if (kind == 10) fragment.updateTotal()
    }
}
