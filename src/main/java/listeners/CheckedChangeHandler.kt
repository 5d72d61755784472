package listeners

import android.view.View
import app.giftcard4.SelectGiftCardFragment
import app.ui.binding.GiftCardSectionBinding
import giftcard.listeners.OnCustomCheckedChangeListener

/**
 * Switch changes of the gift card forms; [kind] names the switch.
 * 13: "for myself" of the e-gift selection form: a card for oneself offers adding it to the app
 * instead of a message, and the contact fields are prefilled from the account.
 */
class CheckedChangeHandler(
    private val kind: Int,
    private val binding: GiftCardSectionBinding,
    private val fragment: SelectGiftCardFragment,
    @Suppress("UNUSED_PARAMETER") marker: Boolean
) : OnCustomCheckedChangeListener {
    override fun onCheckedChange(checked: Boolean) {
        if (kind == 13) {
            binding.addToAppLayout.visibility = if (checked) View.VISIBLE else View.GONE
            if (!checked) binding.addToAppCheckbox.isChecked = false
            fragment.prefillUserDetails()
        }
    }
}
