/*
 * Click handler for one gift card in a GiftCardSelector. Each click records a buying click. If the
 * selector is enabled, it is then disabled, the card's position becomes the selected index and the
 * selection is redrawn.
 */
package giftcard.listeners;

import android.view.View;

import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector;

public final class GiftCardItemClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Stored directly into the selector's selectedIndex on an accepted click.
     */
    public final int position;
    public final GiftCardSelector selector;

    public GiftCardItemClickListener(GiftCardSelector giftCardSelector, int position, int action) {
        this.action = action;
        this.selector = giftCardSelector;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        GiftCardSelector giftCardSelector = this.selector;
        // All three branches run the same steps, so action does not change the outcome.
        switch (this.action) {
            case 0: {
                int defaultPosition = GiftCardSelector.defaultValue;
                GiftCardSelector.trackBuyingClicks();
                // enabled works as a gate: the first accepted click clears it, and later clicks
                // only record the event until something sets it back to true.
                // GiftCardScrollRunnable with a non-zero action does that.
                if (giftCardSelector.enabled) {
                    giftCardSelector.enabled = false;
                    giftCardSelector.selectedIndex = position;
                    giftCardSelector.updateSelection();
                    return;
                }
                return;
            }
            case 1: {
                int defaultPosition = GiftCardSelector.defaultValue;
                GiftCardSelector.trackBuyingClicks();
                if (giftCardSelector.enabled) {
                    giftCardSelector.enabled = false;
                    giftCardSelector.selectedIndex = position;
                    giftCardSelector.updateSelection();
                    return;
                }
                return;
            }
            default: {
                int defaultPosition = GiftCardSelector.defaultValue;
                GiftCardSelector.trackBuyingClicks();
                if (giftCardSelector.enabled) {
                    giftCardSelector.enabled = false;
                    giftCardSelector.selectedIndex = position;
                    giftCardSelector.updateSelection();
                    return;
                }
                return;
            }
        }
    }
}
