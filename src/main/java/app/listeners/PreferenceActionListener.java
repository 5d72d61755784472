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
                int stable = PreferencesActivity.$stable;
                // The event is tracked before startActivity, so it is logged even if the settings
                // screen fails to open.
                PreferencesActivity.trackPreferenceAction("push notifications");
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                // The app_package and app_uid extras and android.provider.extra.APP_PACKAGE all
                // name this app, so the settings screen can find it on both older and newer
                // platform versions.
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent);
                return;
            }
            case 1: {
                int stable = PreferencesActivity.$stable;
                PreferencesActivity.trackPreferenceAction("paperless off learn more");
                ViewUtils.openUrl(activity, activity.faqUrl);
                return;
            }
            default: {
                int stable = PreferencesActivity.$stable;
                activity.getOnBackPressedDispatcher().d();
                return;
            }
        }
    }
}
