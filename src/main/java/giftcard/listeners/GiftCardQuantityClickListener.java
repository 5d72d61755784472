/*
 * Click handler for the plus and minus buttons of a CustomGiftCardQuantitySelector. Each click
 * logs a buying-click analytics event, then raises or lowers the quantity depending on the action
 * fixed at construction.
 */
package giftcard.listeners;

import android.view.View;

import analytics.AnalyticsManager;
import analytics.LogEvent;

import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardQuantitySelector;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class GiftCardQuantityClickListener implements View.OnClickListener {
    // 0 increases the quantity, anything else decreases it
    public final int action;
    public final CustomGiftCardQuantitySelector selector;

    public GiftCardQuantityClickListener(CustomGiftCardQuantitySelector customGiftCardQuantitySelector, int action) {
        this.action = action;
        this.selector = customGiftCardQuantitySelector;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomGiftCardQuantitySelector customGiftCardQuantitySelector = this.selector;
        switch (this.action) {
            case 0: {
                int zeroValue = CustomGiftCardQuantitySelector.ZERO_VALUE;
                // Both branches send the same event with Action set to Quantity, so the event does
                // not show which direction was clicked.
                AnalyticsManager.dispatchEvent(new LogEvent("GC buying (clicks)", MapsKt.mapOf(new Pair<>("Action", "Quantity"))));
                // true asks the selector to increase the quantity; the other branch passes false
                // to decrease it.
                customGiftCardQuantitySelector.adjustQuantity(true);
                return;
            }
            default: {
                int zeroValue = CustomGiftCardQuantitySelector.ZERO_VALUE;
                AnalyticsManager.dispatchEvent(new LogEvent("GC buying (clicks)", MapsKt.mapOf(new Pair<>("Action", "Quantity"))));
                customGiftCardQuantitySelector.adjustQuantity(false);
                return;
            }
        }
    }
}
