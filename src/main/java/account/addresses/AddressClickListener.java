/*
 * Handles clicks on the addresses screen: action 0 runs the activity's back navigation, and any
 * other action records an "Add Address Click" event and opens the add-address screen. Its extras
 * flag deliver-here mode and, when the activity has no addresses yet, require the new address to
 * become the default.
 */
package account.addresses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity;
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity;

public final class AddressClickListener implements View.OnClickListener {
    public final AccountAddressesActivity activity;
    public final int action;

    public AddressClickListener(AccountAddressesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                AccountAddressesActivity.trackEvent("Add Address Click");
                Intent intent = new Intent(activity, AddressAddActivity.class);
                Bundle bundle = new Bundle();

                if (activity.isDeliverHere) {
                    bundle.putBoolean("tag_is_deliver_here", true);
                }

                if (activity.addresses.isEmpty()) {
                    bundle.putBoolean("tag_must_be_default", true);
                }

                intent.putExtras(bundle);
                // Without a registered launcher nothing is started, though the event has already
                // been tracked.
                if (activity.launcher != null) {
                    activity.launcher.launch(intent, null);
                }
                break;
        }
    }
}
