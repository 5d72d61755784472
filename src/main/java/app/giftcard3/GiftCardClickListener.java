/*
 * Handles two buttons on a gift card fragment, chosen by the variant given at construction, and
 * forwards each click to the host QuanomexGiftCardActivity.
 */
package app.giftcard3;

import android.view.View;

import analytics.AnalyticsManager;
import analytics.LogEvent;

import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity;

import fragments.BaseActivityFragment;

import kotlin.Pair;
import kotlin.collections.w_2;

public final class GiftCardClickListener implements View.OnClickListener {
    public final int variant;
    public final GiftCardFragment fragment;

    public GiftCardClickListener(GiftCardFragment fragment, int i) {
        this.variant = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseActivityFragment fragment = this.fragment;
        // Variant 0 logs an analytics event and then opens the add-to-app flow with null and
        // false. Any other value opens the buy flow. Both casts throw ClassCastException if the
        // host activity is of another type.
        switch (variant) {
            case 0:
                AnalyticsManager.dispatchEvent(new LogEvent("Add gift card (clicks)", w_2.f(new Pair<>("Action", "I cant scan my card"))));
                QuanomexGiftCardActivity quanomexGiftCardActivity = (QuanomexGiftCardActivity) fragment.getHostActivity();
                quanomexGiftCardActivity.openAddToApp(null, false);
                return;
            default:
                ((QuanomexGiftCardActivity) fragment.getHostActivity()).openBuyFlow();
                return;
        }
    }
}
