package app.listeners;

import android.widget.CompoundButton;

import androidx.fragment.app.x_2;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.domain.models.Marketing;
import eu.garlatra.customer.domain.models.TelmeNiaRegister;
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity;
import settings.AppPreferences;
import storage.PreferenceStore;
import storage.PreferencesEditor;

/**
 * One instance per switch; kind picks the branch, and any value other than 0, 1 or 2 falls through
 * to the gluten-free e-mail branch.
 */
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
                // Switching on only shows the bottom sheet and stores nothing here; if the sheet
                // is null, nothing is shown.
                if (z) {
                    x_2 bottomSheet = activity.biometricBottomSheet;
                    if (bottomSheet != null) {
                        bottomSheet.t(activity.getSupportFragmentManager(), activity.getString(R.string.fragment_bottom_sheet_input));
                    }
                } else {
                    int stable = PreferencesActivity.$stable;
                    PreferenceStore preferenceStore = AppPreferences.securePreferences;
                    if (preferenceStore != null) {
                        PreferencesEditor preferencesEditor = (PreferencesEditor) preferenceStore.edit();
                        // Switching off clears the stored biometric password; if secure
                        // preferences are unavailable, nothing is cleared.
                        preferencesEditor.putString("biometric_user_password", null);
                        preferencesEditor.apply();
                    }
                }
                // Runs for both states, even when no sheet was shown or nothing was cleared.
                activity.updateBiometricDescription(z);
                return;
            case 1:
                // While activity.enabled is true the change is dropped: no model update, no
                // tracking and no save. The SMS and gluten-free branches use the same guard.
                if (activity.enabled) {
                    return;
                }
                TelmeNiaRegister telmeNiaRegister = activity.telmeNiaRegister;
                // A null register or marketing skips the flag update, yet tracking and the save
                // below still run, with the register possibly null.
                if (telmeNiaRegister != null) {
                    Marketing marketing = telmeNiaRegister.getMarketing();
                    if (marketing != null) {
                        marketing.setEmail(z);
                    }
                }
                PreferencesActivity.trackPreferenceAction(z ? "emails on" : "emails off");
                activity.getViewModel().saveTelmeNiaRegister(activity.telmeNiaRegister);
                return;
            case 2:
                if (activity.enabled) {
                    return;
                }
                TelmeNiaRegister telmeNiaRegister2 = activity.telmeNiaRegister;
                if (telmeNiaRegister2 != null) {
                    Marketing marketing2 = telmeNiaRegister2.getMarketing();
                    if (marketing2 != null) {
                        marketing2.setSms(z);
                    }
                }
                PreferencesActivity.trackPreferenceAction(z ? "text(sms) on" : "text(sms) off");
                activity.getViewModel().saveTelmeNiaRegister(activity.telmeNiaRegister);
                return;
            default:
                if (activity.enabled) {
                    return;
                }
                TelmeNiaRegister telmeNiaRegister3 = activity.telmeNiaRegister;
                if (telmeNiaRegister3 != null) {
                    Marketing marketing3 = telmeNiaRegister3.getMarketing();
                    if (marketing3 != null) {
                        marketing3.setGlutenFree(z);
                    }
                }
                PreferencesActivity.trackPreferenceAction(z ? "gluten-free email on" : "gluten-free email off");
                activity.getViewModel().saveTelmeNiaRegister(activity.telmeNiaRegister);
                return;
        }
    }
}
