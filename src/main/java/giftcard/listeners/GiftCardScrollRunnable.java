/*
 * Runnable with two jobs on a GiftCardSelector, picked by action. Action 0 connects the selector's
 * scroll listener to its carousel. Any other action re-enables card selection.
 */
package giftcard.listeners;

import app.ui.binding.MultiLayoutBinding;

import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public final class GiftCardScrollRunnable implements Runnable {
    // 0 attaches the scroll listener, anything else re-enables selection
    public final int action;
    public final GiftCardSelector selector;

    public GiftCardScrollRunnable(GiftCardSelector giftCardSelector, int action) {
        this.action = action;
        this.selector = giftCardSelector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                GiftCardSelector giftCardSelector = this.selector;
                MultiLayoutBinding multiLayoutBinding = giftCardSelector.binding;
                ImageCarousel imageCarousel = multiLayoutBinding != null ? (ImageCarousel) multiLayoutBinding.secondaryView : null;
                // With no binding or no carousel yet, the listener is not attached and nothing
                // else happens.
                if (imageCarousel != null) {
                    imageCarousel.setOnScrollListener(giftCardSelector.onScrollListener);
                    return;
                }
                return;
            default:
                // Re-opens the gate that GiftCardItemClickListener closes, so the next card click
                // is accepted again.
                this.selector.enabled = true;
                return;
        }
    }
}
