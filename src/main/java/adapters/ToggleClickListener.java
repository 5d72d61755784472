/*
 * Flips the cart adapter's expanded flag on click. When a FavoriteHandler is attached, it tells
 * that handler's CartFragment the new state and refreshes the fragment's list adapter. Every type
 * value runs the same steps.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.U_2;

import app.cart.CartFragment;
import app.cart.FavoriteHandler;

public final class ToggleClickListener implements View.OnClickListener {
    public final int type;
    public final CartAdapter adapter;

    public ToggleClickListener(CartAdapter cartAdapter, int i) {
        this.type = i;
        this.adapter = cartAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CartAdapter cartAdapter = this.adapter;
                // The flip happens before the handler check, so the flag changes even with no
                // handler attached, and the new value rather than the old one is passed on.
                // Example: false becomes true and onExpandToggled receives true.
                boolean expanded = cartAdapter.expanded ^= true;
                FavoriteHandler favoriteHandler = cartAdapter.favoriteHandler;
                if (favoriteHandler != null) {
                    CartFragment fragment = favoriteHandler.fragment;
                    fragment.onExpandToggled(expanded);
                    U_2 listAdapter = fragment.listAdapter;
                    if (listAdapter != null) {
                        // notifyDataSetChanged rebinds every row, so the whole list shows the new
                        // expanded state.
                        listAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                CartAdapter cartAdapter2 = this.adapter;
                boolean expanded2 = cartAdapter2.expanded ^= true;
                FavoriteHandler favoriteHandler2 = cartAdapter2.favoriteHandler;
                if (favoriteHandler2 != null) {
                    CartFragment fragment2 = favoriteHandler2.fragment;
                    fragment2.onExpandToggled(expanded2);
                    U_2 listAdapter2 = fragment2.listAdapter;
                    if (listAdapter2 != null) {
                        listAdapter2.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
