/*
 * Reacts to the preferences switches, choosing the action by the kind fixed at construction. The
 * biometrics switch either opens the activity's password bottom sheet or clears the stored
 * biometric password, then refreshes the description. Each marketing switch writes its new state
 * into the matching Marketing flag of the activity's register. It then records an analytics action
 * and passes the register to the view model's updateRegister, unless the activity reports enabled.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.click.BottomSheetFragment;
import app.prefs.AppPreferences;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.domain.models.Marketing;
import eu.garlatra.customer.domain.models.TelmeNiaRegister;
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    /** Which switch this listener serves: 0 biometrics, 1 e-mail, 2 SMS, otherwise gluten-free e-mail. */
    public final int kind;
    public final PreferencesActivity activity;

    public PreferenceToggleListener(PreferencesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton switchCompat, boolean z) {
        PreferencesActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Turning biometrics on only shows the password sheet. If passwordDialog is null
                // nothing is shown, yet the description below still updates.
                if (z) {
                    BottomSheetFragment bottomSheet = activity.passwordDialog;
                    if (bottomSheet != null) {
                        bottomSheet.show(activity.getSupportFragmentManager(), activity.getString(R.string.fragment_bottom_sheet_input));
                    }
                } else {
                    SharedPreferences preferenceStore = AppPreferences.getSecurePreferences();
                    if (preferenceStore != null) {
                        SharedPreferences.Editor preferencesEditor = preferenceStore.edit();
                        // Writing null for the key removes the stored password, so turning the
                        // switch off drops it. A null secure store skips this step.
                        preferencesEditor.putString("biometric_user_password", null);
                        preferencesEditor.apply();
                    }
                }
                activity.updateBiometricDescription(z);
                return;
            case 1:
                // While getEnabled is true the change is dropped entirely: no flag write, no
                // tracking and no update.
                if (activity.getEnabled()) {
                    return;
                }
                // A null register or Marketing only skips the flag write. Tracking and
                // updateRegister still run, and updateRegister then gets whatever
                // getTelmeNiaRegister returns, possibly null.
                TelmeNiaRegister telmeNiaRegister = activity.getTelmeNiaRegister();
                if (telmeNiaRegister != null) {
                    Marketing marketing = telmeNiaRegister.getMarketing();
                    if (marketing != null) {
                        marketing.setEmail(z);
                    }
                }
                PreferencesActivity.Companion.trackPreferenceAction(z ? "emails on" : "emails off");
                activity.getViewModel().updateRegister(activity.getTelmeNiaRegister());
                return;
            case 2:
                // Same guard and flow as the e-mail case, but for the SMS flag.
                if (activity.getEnabled()) {
                    return;
                }
                TelmeNiaRegister telmeNiaRegister2 = activity.getTelmeNiaRegister();
                if (telmeNiaRegister2 != null) {
                    Marketing marketing2 = telmeNiaRegister2.getMarketing();
                    if (marketing2 != null) {
                        marketing2.setSms(z);
                    }
                }
                PreferencesActivity.Companion.trackPreferenceAction(z ? "text(sms) on" : "text(sms) off");
                activity.getViewModel().updateRegister(activity.getTelmeNiaRegister());
                return;
            default:
                // Any kind other than 0, 1 or 2 lands here and sets the gluten-free flag the same
                // way.
                if (activity.getEnabled()) {
                    return;
                }
                TelmeNiaRegister telmeNiaRegister3 = activity.getTelmeNiaRegister();
                if (telmeNiaRegister3 != null) {
                    Marketing marketing3 = telmeNiaRegister3.getMarketing();
                    if (marketing3 != null) {
                        marketing3.setGlutenFree(z);
                    }
                }
                PreferencesActivity.Companion.trackPreferenceAction(z ? "gluten-free email on" : "gluten-free email off");
                activity.getViewModel().updateRegister(activity.getTelmeNiaRegister());
                return;
        }
    }
}
