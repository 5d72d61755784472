/*
 * Handles the buttons on the gift card purchase success screen. Action 0 closes the host activity,
 * and when createdActivityCount is exactly 1 it first starts the splash screen. Any other action
 * logs an analytics click, sets result code 658 with opened_for set to buy, and finishes the host.
 */
package app.giftcard2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsManager;
import analytics.LogEvent;
import app.analytics.AnalyticsRouter;

import eu.garlatra.customer.GarlatraApplication;
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity;
import eu.garlatra.customer.views.activities.splash.SplashActivity;

import kotlin.Pair;
import kotlin.collections.w_2;

public final class GiftCardClickListener implements View.OnClickListener {
    public final int action;
    public final GiftCardPurchaseSuccessFragment fragment;

    public GiftCardClickListener(GiftCardPurchaseSuccessFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GiftCardPurchaseSuccessFragment fragment = this.fragment;

        switch (action) {
            case 0: {
                // Only a count of exactly 1 starts the splash screen before finishing. Any other
                // count just finishes.
                if (GarlatraApplication.createdActivityCount == 1) {
                    Intent intent = new Intent(fragment.getHostActivity(), SplashActivity.class);
                    fragment.startActivity(intent);
                    fragment.getHostActivity().finish();
                } else {
                    fragment.getHostActivity().finish();
                }
                return;
            }
            default: {
                AnalyticsRouter router = AnalyticsManager.router;
                AnalyticsManager.log(
                        new LogEvent("GC Order Confirmation (clicks)",
                                w_2.f(new Pair<>("Action", "send another e-gift card"))));
                Activity activity = fragment.getHostActivity();
                // The cast needs the host to be a QuanomexGiftCardActivity; any other host throws
                // ClassCastException here.
                QuanomexGiftCardActivity giftCardActivity = (QuanomexGiftCardActivity) activity;
                Intent result = new Intent();
                result.putExtra("opened_for", "buy");
                // The caller receives result code 658 and the opened_for extra when this activity
                // finishes.
                giftCardActivity.setResult(658, result);
                giftCardActivity.finish();
                return;
            }
        }
    }
}
