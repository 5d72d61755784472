/*
 * Click handler that picks one of four amount options on a CustomGiftCardInputAmount; the action
 * passed to the constructor decides which option.
 */
package giftcard.listeners;

import android.view.View;

import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount;

public final class GiftCardAmountClickListener implements View.OnClickListener {
    // Index of the amount option this listener selects
    public final int action;
    public final CustomGiftCardInputAmount amount;

    public GiftCardAmountClickListener(CustomGiftCardInputAmount customGiftCardInputAmount, int action) {
        this.action = action;
        this.amount = customGiftCardInputAmount;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomGiftCardInputAmount customGiftCardInputAmount = this.amount;
        // Actions 0, 1 and 2 select the option with the same index, and any other value selects
        // option 3. For example, action 7 or -1 gives selectAmount(3).
        switch (this.action) {
            case 0: {
                int zeroValue = CustomGiftCardInputAmount.ZERO_VALUE;
                customGiftCardInputAmount.selectAmount(0);
                return;
            }
            case 1: {
                int zeroValue = CustomGiftCardInputAmount.ZERO_VALUE;
                customGiftCardInputAmount.selectAmount(1);
                return;
            }
            case 2: {
                int zeroValue = CustomGiftCardInputAmount.ZERO_VALUE;
                customGiftCardInputAmount.selectAmount(2);
                return;
            }
            default: {
                int zeroValue = CustomGiftCardInputAmount.ZERO_VALUE;
                customGiftCardInputAmount.selectAmount(3);
                return;
            }
        }
    }
}
