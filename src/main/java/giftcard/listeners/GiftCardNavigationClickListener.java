/*
 * Handles the previous, next and expand controls of a GiftCardSelector. Previous and next move
 * selectedIndex by one within the card list, then scroll the carousel to the new index. Any other
 * action flips the expanded flag and lets the selector apply it.
 */
package giftcard.listeners;

import app.ui.binding.MultiLayoutBinding;

import android.view.View;

import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public final class GiftCardNavigationClickListener implements View.OnClickListener {
    // 0 goes back, 1 goes forward, anything else toggles expansion
    public final int action;
    public final GiftCardSelector selector;

    public GiftCardNavigationClickListener(GiftCardSelector giftCardSelector, int action) {
        this.action = action;
        this.selector = giftCardSelector;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                GiftCardSelector giftCardSelector = this.selector;
                int index = giftCardSelector.selectedIndex;
                // Clamps at the first card: index 3 becomes 2, index 0 stays 0.
                if (index != 0) {
                    giftCardSelector.selectedIndex = index - 1;
                }
                MultiLayoutBinding multiLayoutBinding = giftCardSelector.binding;
                // The carousel is the binding's secondaryView. Without a binding the index still
                // changes, but nothing scrolls.
                ImageCarousel imageCarousel = multiLayoutBinding != null ? (ImageCarousel) multiLayoutBinding.secondaryView : null;
                if (imageCarousel != null) {
                    imageCarousel.setCurrentPosition(giftCardSelector.selectedIndex);
                    return;
                }
                return;
            }
            case 1: {
                GiftCardSelector giftCardSelector = this.selector;
                // Clamps at the last card: with 5 cards, index 4 stays 4. With an empty list,
                // size() - 1 is -1, so the index never grows.
                if (giftCardSelector.selectedIndex < giftCardSelector.giftCards.size() - 1) {
                    giftCardSelector.selectedIndex++;
                }
                MultiLayoutBinding multiLayoutBinding = giftCardSelector.binding;
                ImageCarousel imageCarousel = multiLayoutBinding != null ? (ImageCarousel) multiLayoutBinding.secondaryView : null;
                if (imageCarousel != null) {
                    imageCarousel.setCurrentPosition(giftCardSelector.selectedIndex);
                    return;
                }
                return;
            }
            default: {
                GiftCardSelector giftCardSelector = this.selector;
                // The flag is flipped before updateExpansion() so the selector redraws using the
                // new state.
                giftCardSelector.expanded = !giftCardSelector.expanded;
                giftCardSelector.updateExpansion();
                return;
            }
        }
    }
}
