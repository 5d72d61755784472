/*
 * Handles clicks on the favourites screen, with the action code choosing what each listener
 * instance does. Codes 0 and 2 leave the screen, through the back dispatcher or through finish.
 * Code 1 opens the cart through the activity's cart launcher. Any other code flips the activity's
 * expanded flag and rebuilds the shown items from allItems. The listener reads and writes the
 * activity's fields directly, so items, allItems, adapter and binding are state it shares with the
 * activity.
 */
package app.favourites;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.domain.models.FavoriteResponse;
import eu.garlatra.customer.views.activities.cart.CartActivity;
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity;

import com.quanomex.valueclubcard.databinding.ActivityFavoritesBinding;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class FavouritesClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0, 1 and 2 are fixed actions, and every other value toggles
     * the list.
     */
    public final int action;
    public final FavoritesActivity activity;

    public FavouritesClickListener(FavoritesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FavoritesActivity activity = this.activity;

        switch (action) {
            case 0: {
                int i1 = FavoritesActivity.REQUEST_CODE;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                int i2 = FavoritesActivity.REQUEST_CODE;
                Intent intent = new Intent(activity, CartActivity.class);
                intent.putExtra("tag_opened_from", "Favourites");
                ActivityResultLauncher<Intent> launcher = activity.cartLauncher;
                // If the cart launcher has not been set, this click does nothing.
                if (launcher != null) {
                    launcher.launch(intent, null);
                }
                return;
            }
            case 2: {
                int i3 = FavoritesActivity.REQUEST_CODE;
                activity.finish();
                return;
            }
            default: {
                // Toggle between the full list of inactive favourites and only the first two
                activity.expanded = !activity.expanded;

                ArrayList items = activity.items;
                // Items is cleared first so each toggle rebuilds the list instead of appending to
                // it.
                items.clear();

                FavoriteResponse response = activity.favoriteResponse;
                Object list = response != null ? response.getInActiveFavorites() : null;

                // With no response or no inactive favourites, items stays empty and the label is
                // left unchanged.
                if (list != null) {
                    ArrayList allItems = activity.allItems;
                    if (activity.expanded) {
                        items.addAll(allItems);
                        // The label now offers to collapse the list. This is skipped if the
                        // binding or its text view is absent.
                        ActivityFavoritesBinding binding = activity.voucherBinding;
                        if (binding != null) {
                            TextView textView = (TextView) binding.viewMoreText;
                            if (textView != null) {
                                textView.setText(activity.getString(R.string.label_view_less));
                            }
                        }
                    } else {
                        // The collapsed view shows at most two entries. For example, five
                        // favourites give the first two, and one favourite gives just that one.
                        Collection limited = (Collection) CollectionsKt.take(allItems, 2);
                        items.addAll(limited);
                        ActivityFavoritesBinding binding = activity.voucherBinding;
                        if (binding != null) {
                            TextView textView = (TextView) binding.viewMoreText;
                            if (textView != null) {
                                textView.setText(activity.getString(R.string.label_view_more));
                            }
                        }
                    }
                }

                // The adapter is notified after items is rebuilt, because the whole list may have
                // changed.
                RecyclerView.Adapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                activity.refresh();
                return;
            }
        }
    }
}
