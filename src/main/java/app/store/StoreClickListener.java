/*
 * Handles clicks on StoreActivity's controls, with the behavior picked by the action code given at
 * construction. Action 0 calls goBack on the activity. Action 1 opens CartActivity, and any other
 * code opens SearchActivity with the activity's branch id. Both screens are tagged as opened from
 * "View More" and are started through the activity's result launcher, so their result comes back
 * to that activity.
 */
package app.store;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import eu.garlatra.customer.views.activities.cart.CartActivity;
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity;
import eu.garlatra.customer.views.activities.store.StoreActivity;

public final class StoreClickListener implements View.OnClickListener {

    public final int action;

    public StoreClickListener(StoreActivity storeActivity, int action) {
        this.action = action;
        this.storeActivity = storeActivity;
    }

    public final StoreActivity storeActivity;


    @Override
    public final void onClick(View view) {

        StoreActivity storeActivity = this.storeActivity;
        switch (this.action) {
            case 0: {
                int DEFAULT_FLAG = StoreActivity.DEFAULT_FLAG;
                storeActivity.goBack();
                return;
            }

            case 1: {
                int DEFAULT_FLAG = StoreActivity.DEFAULT_FLAG;
                Intent intent = new Intent(storeActivity, CartActivity.class);
                intent.putExtra("tag_opened_from", "View More");
                ActivityResultLauncher<Intent> activityResultLauncher = storeActivity.resultLauncher;
                // If the launcher is null, the click does nothing: the intent is built but never
                // started.
                if (activityResultLauncher == null) return;
                // The null second argument passes no launch options.
                activityResultLauncher.launch(intent, null);
                return;
            }

            default: {
                int DEFAULT_FLAG = StoreActivity.DEFAULT_FLAG;
                Intent intent = new Intent(storeActivity, SearchActivity.class);
                intent.putExtra("tag_branch_id", storeActivity.branchId);
                intent.putExtra("tag_opened_from", "View More");
                ActivityResultLauncher<Intent> activityResultLauncher = storeActivity.resultLauncher;
                // As with the cart, a missing launcher silently drops the search launch.
                if (activityResultLauncher == null) return;
                activityResultLauncher.launch(intent, null);
                return;
            }
        }


    }
}
