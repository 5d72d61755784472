/*
 * Focus handler that records a "Write a message" click each time its view gains focus; losing
 * focus does nothing.
 */
package giftcard.listeners;

import android.view.View;

import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard;

public final class MessageFocusListener implements View.OnFocusChangeListener {
    public final int action;

    /**
     * Only action is kept; the CustomHowSendGiftCard argument is not stored.
     */
    public MessageFocusListener(CustomHowSendGiftCard customHowSendGiftCard, int action) {
        this.action = action;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Both branches do the same thing, so the value of action does not change the behaviour.
        switch (this.action) {
            case 0: {
                int viewId = CustomHowSendGiftCard.missingViewId;
                if (hasFocus) {
                    CustomHowSendGiftCard.trackClick("Write a message");
                    return;
                }
                return;
            }
            default: {
                int viewId = CustomHowSendGiftCard.missingViewId;
                if (hasFocus) {
                    CustomHowSendGiftCard.trackClick("Write a message");
                    return;
                }
                return;
            }
        }
    }
}
