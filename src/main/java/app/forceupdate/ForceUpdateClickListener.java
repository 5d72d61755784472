/*
 * Turns a click into one of two actions on a ForceUpdateActivity. The variant number fixed at
 * construction picks the action, so one listener class can serve both buttons.
 */
package app.forceupdate;

import android.view.View;

import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity;

public final class ForceUpdateClickListener implements View.OnClickListener {
    public final int variant;
    public final ForceUpdateActivity activity;

    public ForceUpdateClickListener(ForceUpdateActivity activity, int i) {
        this.variant = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ForceUpdateActivity activity = this.activity;
        // Variant 0 starts the update. Every other value, not only 1, closes the activity.
        switch (variant) {
            case 0:
                activity.startUpdate();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
