/*
 * Handles clicks on the preferences screen, picking one of three actions by the kind fixed at
 * construction: open the system notification settings for this app, open the FAQ page, or go back.
 * The first two record an analytics action through the activity's companion before acting.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity;
import app.util.ViewUtils;

public final class PreferenceActionListener implements View.OnClickListener {
    /** Which view this listener serves: 0 push notifications, 1 learn more, otherwise back. */
    public final int kind;
    public final PreferencesActivity activity;

    public PreferenceActionListener(PreferencesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PreferencesActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                PreferencesActivity.Companion.trackPreferenceAction("push notifications");
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.addFlags(268435456);
                // The package goes in under both the older app_package/app_uid keys and the
                // android.provider key, so the settings screen finds it whichever set it reads.
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent);
                return;
            }
            case 1: {
                PreferencesActivity.Companion.trackPreferenceAction("paperless off learn more");
                ViewUtils.openUrl(activity, activity.getFaqUrl());
                return;
            }
            default: {
                // Any kind other than 0 or 1 lands here. Dispatching through the activity lets
                // registered back callbacks run.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
        }
    }
}
