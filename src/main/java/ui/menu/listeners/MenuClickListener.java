/*
 * Handles clicks on side menu entries, where the kind given at construction picks the action run
 * against the stored ConfigSettings. Tab entries only call navigateTo; the rest close the menu,
 * track the click, open help chat, show a sign-in dialog or open the partner home. Several of them
 * read the settings' host as a MainActivity.
 */
package ui.menu.listeners;

import app.callbacks.ConfigSettings;

import app.flags.FeatureFlags;

import navigation.MainTab;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import eu.garlatra.customer.views.activities.main.MainActivity;

import app.activity.BaseActivity;

// Click handler for the side menu entries; kind selects the entry.
public final class MenuClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 8 each have a branch; any other value runs the partner home branch.
     */
    public final int kind;
    /**
     * Its host must be a MainActivity for kinds 5, 7, 8 and the default, which cast it; any other
     * host type throws ClassCastException there.
     */
    public final ConfigSettings navigator;

    public MenuClickListener(ConfigSettings configSettings, int kind) {
        this.kind = kind;
        this.navigator = configSettings;
    }

    @Override
    public final void onClick(View view) {
        ConfigSettings configSettings = this.navigator;
        switch (this.kind) {
            case 0:
                MainTab dialogUtils = MainTab.Shop;
                configSettings.navigateTo(dialogUtils);
                return;
            case 1:
                MainTab dialogUtils2 = MainTab.MyAccount;
                configSettings.navigateTo(dialogUtils2);
                return;
            case 2:
                MainTab dialogUtils3 = MainTab.MyOrders;
                configSettings.navigateTo(dialogUtils3);
                return;
            case 3:
                MainTab dialogUtils4 = MainTab.Refer;
                configSettings.navigateTo(dialogUtils4);
                return;
            case 4:
                MainActivity.trackMenuItemClick("Ask a question");
                // Runs the follow-up action shortly after the menu starts closing.
                new Handler(Looper.getMainLooper()).postDelayed(new FeatureFlags(configSettings, 15), 200L);
                // The delayed action was only scheduled above, so closeMenu runs first. The posted
                // FeatureFlags runnable, built with kind 15, runs at least 200 ms later on the
                // main thread.
                configSettings.closeMenu();
                return;
            case 5:
                // The cast checks for MainActivity but the value is held as BaseActivity, which is
                // enough for openHelpChat.
                BaseActivity baseActivity = (MainActivity) configSettings.host;
                MainActivity.trackMenuItemClick("Help");
                baseActivity.openHelpChat("Menu", "Larkfield", false);
                configSettings.closeMenu();
                return;
            case 6:
                MainTab dialogUtils5 = MainTab.Membership;
                configSettings.navigateTo(dialogUtils5);
                return;
            case 7:
                MainActivity mainActivity = (MainActivity) configSettings.host;
                // Closes the menu through the activity's own menu presenter rather than the stored
                // navigator; if the presenter is null, nothing closes.
                ConfigSettings configSettings2 = mainActivity.getMenuPresenter();
                if (configSettings2 != null) {
                    configSettings2.closeMenu();
                }
                // Shows the dialog only if the activity supplies one; a null dialog leaves the
                // click with no visible effect beyond closing the menu.
                DialogFragment guestDialog = mainActivity.getGuestDialog();
                if (guestDialog != null) {
                    guestDialog.show(mainActivity.getSupportFragmentManager(), "BottomSignInFragment");
                    return;
                }
                return;
            case 8:
                MainActivity mainActivity2 = (MainActivity) configSettings.host;
                ConfigSettings configSettings3 = mainActivity2.getMenuPresenter();
                if (configSettings3 != null) {
                    configSettings3.closeMenu();
                }
                // Same flow as kind 7 but with the bottom guest dialog, shown under the same
                // fragment tag.
                DialogFragment guestBottomDialog = mainActivity2.getGuestBottomDialog();
                if (guestBottomDialog != null) {
                    guestBottomDialog.show(mainActivity2.getSupportFragmentManager(), "BottomSignInFragment");
                    return;
                }
                return;
            default:
                // Unlike the other non-tab entries, this one tracks a section click and never
                // closes the menu.
                MainActivity mainActivity3 = (MainActivity) configSettings.host;
                MainActivity.trackSectionClick("telmeNia home");
                mainActivity3.openPartnerHome();
                return;
        }
    }
}
