/*
 * Focus handler for the phone field of a gift-card sending form. Gaining focus clears the error
 * state of the binding's rewardText input, and losing focus validates the phone entry.
 */
package giftcard.listeners;

import android.view.View;

import app.ui.binding.VoucherItemBinding;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard;

public final class HowSendGiftCardFocusListener implements View.OnFocusChangeListener {
    public final CustomHowSendGiftCard card;

    public HowSendGiftCardFocusListener(CustomHowSendGiftCard customHowSendGiftCard) {
        this.card = customHowSendGiftCard;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        CustomTextInputEditText customTextInputEditText;
        CustomHowSendGiftCard customHowSendGiftCard = this.card;
        if (hasFocus) {
            VoucherItemBinding voucherItemBinding = customHowSendGiftCard.binding;
            // Skips clearing the error when the binding is not set or the rewardText input is
            // null.
            if (voucherItemBinding != null && (customTextInputEditText = (CustomTextInputEditText) voucherItemBinding.rewardText) != null) {
                customTextInputEditText.resetErrorState();
            }
        } else {
            // Validation runs only on focus loss, so errors appear after the user leaves the field
            // and are cleared when they return to it.
            customHowSendGiftCard.validatePhone();
        }
    }
}
