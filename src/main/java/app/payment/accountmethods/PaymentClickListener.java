/*
 * Click handler for the account payment screen whose behavior depends on the kind number. Kind 0
 * navigates back through the activity's back dispatcher; any other value logs an analytics event
 * and opens the add-card dialog.
 */
package app.payment.accountmethods;

import android.view.View;

import app.analytics.AnalyticsRouter;

import analytics.AnalyticsManager;
import analytics.LogEvent;

import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PaymentClickListener implements View.OnClickListener {
    public final int kind;
    public final AccountPaymentActivity activity;

    public PaymentClickListener(final AccountPaymentActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AccountPaymentActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                AnalyticsManager router = AnalyticsManager.INSTANCE;
                // The event is dispatched before the dialog opens and tags the action and the
                // Account source; the dialog is opened with a null argument.
                AnalyticsManager.dispatchEvent(new LogEvent("Payment Method", MapsKt.mapOf(new Pair<>("Action", "Add Payment Card Click"), new Pair<>("Source", "Account"))));
                activity.showAddCardDialog(null);
                return;
        }
    }
}
