/*
 * Handles three navigation shortcuts of a store list, choosing the branch from the type given at
 * construction: 0 opens the category tree, 1 opens favourites, and any other value opens the
 * orders screen. Each branch takes its target StoreDataFragment from an object the StoreAdapter
 * returns, and does nothing when that object is null. The category and favourites paths record a
 * shop-click analytics event first and pass the fragment's branch id under the extra key
 * tag_branch_id.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsManager;
import analytics.LogEvent;
import app.address.TaggedHolder;
import app.giftcard5.MultiTypeHandler;
import app.store.ui.ShopAnalytics;
import app.store.ui.StoreDataFragment;
import androidx.activity.result.ActivityResultLauncher;

import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity;
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity;
import eu.garlatra.customer.views.activities.main.MainActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final StoreAdapter adapter;

    public NavigationClickListener(StoreAdapter storeAdapter, int i) {
        this.type = i;
        this.adapter = storeAdapter;
    }

    @Override
    public final void onClick(View view) {
        StoreAdapter storeAdapter = this.adapter;
        switch (this.type) {
            case 0:
                // getNavigator is read at click time, not at construction, so a navigator set or
                // cleared later on the adapter is honoured.
                TaggedHolder taggedHolder = storeAdapter.getNavigator();
                if (taggedHolder != null) {
                    StoreDataFragment storeDataFragment = (StoreDataFragment) taggedHolder.target;
                    storeDataFragment.getAnalytics().trackShopClick("All Category");
                    Intent intent = new Intent(storeDataFragment.getHostActivity(), CategoriesTreeActivity.class);
                    intent.putExtra("tag_branch_id", storeDataFragment.getBranchId());
                    storeDataFragment.getHostActivity().startActivity(intent);
                    return;
                }
                return;
            case 1:
                TaggedHolder taggedHolder2 = storeAdapter.getNavigator();
                if (taggedHolder2 != null) {
                    StoreDataFragment storeDataFragment2 = (StoreDataFragment) taggedHolder2.target;
                    storeDataFragment2.getAnalytics().trackShopClick("Favourites");
                    storeDataFragment2.getAnalytics().getClass();
                    AnalyticsManager.dispatchEvent(new LogEvent("Favourites", MapsKt.emptyMap()));
                    Intent intent2 = new Intent(storeDataFragment2.getHostActivity(), FavoritesActivity.class);
                    intent2.putExtra("tag_branch_id", storeDataFragment2.getBranchId());
                    // Favourites open only through MainActivity's result launcher. On any other
                    // host, or with no launcher yet, the analytics events above are still sent but
                    // nothing opens.
                    if (storeDataFragment2.getHostActivity() instanceof MainActivity) {
                        ActivityResultLauncher<Intent> activityResultLauncher = ((MainActivity) storeDataFragment2.getHostActivity()).getActivityLauncher();
                        if (activityResultLauncher != null) {
                            activityResultLauncher.launch(intent2, null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // This branch reads its fragment from getUserRepository rather than getNavigator,
                // so it depends on a different adapter field being set.
                MultiTypeHandler multiTypeHandler = storeAdapter.getUserRepository();
                if (multiTypeHandler != null) {
                    StoreDataFragment storeDataFragment3 = (StoreDataFragment) multiTypeHandler.target;
                    // Both analytics events and the orders screen are skipped unless the host is
                    // MainActivity, because showMyOrders is called through a MainActivity cast;
                    // Buy Again is passed to it as the source string.
                    if (storeDataFragment3.getHostActivity() instanceof MainActivity) {
                        storeDataFragment3.getAnalytics().getClass();
                        AnalyticsManager.dispatchEvent(new LogEvent("My Orders (view)", MapsKt.mapOf(new Pair<>("Action", "Open from Banner"))));
                        storeDataFragment3.getAnalytics().getClass();
                        AnalyticsManager.dispatchEvent(new LogEvent("Garlatra section (clicks)", MapsKt.mapOf(new Pair<>("Action", "Buy Again"))));
                        ((MainActivity) storeDataFragment3.getHostActivity()).showMyOrders("Buy Again");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
