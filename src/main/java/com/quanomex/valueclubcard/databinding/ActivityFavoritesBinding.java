/*
 * Binds the favorites layout, rooted in a LinearLayout, to a toolbar, two RecyclerViews, two
 * TextViews and a CustomAlertView. inflate creates the tree and passes its root to bind, which
 * performs six lookups inside a block labeled missingId. A null from any lookup breaks to one
 * throw naming the id that failed, while success on all six reaches the return inside the block.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.ActionToolbar;
import eu.garlatra.customer.views.customviews.CustomAlertView;

/** View binding of layout/activity_favorites.xml, written like the generated ones. */
public final class ActivityFavoritesBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, narrowed to LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ActionToolbar toolbar;
    /**
     * Bound from list_favorites; inactiveList below is bound from list_favorites_inactive, and
     * both share the RecyclerView type.
     */
    @NonNull public final RecyclerView favoritesList;
    @NonNull public final TextView emptyFavorites;
    @NonNull public final CustomAlertView expiresText;
    @NonNull public final RecyclerView inactiveList;
    @NonNull public final TextView viewMoreText;

    /**
     * Private, so every instance comes from bind with all six views already found.
     */
    private ActivityFavoritesBinding(@NonNull LinearLayout rootView, @NonNull ActionToolbar toolbar, @NonNull RecyclerView favoritesList, @NonNull TextView emptyFavorites,
            @NonNull CustomAlertView expiresText, @NonNull RecyclerView inactiveList, @NonNull TextView viewMoreText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.favoritesList = favoritesList;
        this.emptyFavorites = emptyFavorites;
        this.expiresText = expiresText;
        this.inactiveList = inactiveList;
        this.viewMoreText = viewMoreText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, giving a root not attached to any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching afterwards keeps the value bound
        // the layout root instead of the parent.
        View root = inflater.inflate(R.layout.activity_favorites, parent, false);
        if (attachToParent) {
            // Added only when requested; bind runs on the same root either way.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFavoritesBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this block with id still holding the lookup that returned null, so the
        // throw below reports exactly that view.
        missingId: {
            id = R.id.toolbar_favorites;
            ActionToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.list_favorites;
            RecyclerView favoritesList = ViewBindings.findChildViewById(rootView, id);
            if (favoritesList == null) {
                break missingId;
            }
            id = R.id.label_favorites_empty;
            TextView emptyFavorites = ViewBindings.findChildViewById(rootView, id);
            if (emptyFavorites == null) {
                break missingId;
            }
            id = R.id.alert_favorites_expires;
            // If the first three views exist but this one does not, id is alert_favorites_expires
            // when the break runs and the message ends in id/alert_favorites_expires.
            CustomAlertView expiresText = ViewBindings.findChildViewById(rootView, id);
            if (expiresText == null) {
                break missingId;
            }
            id = R.id.list_favorites_inactive;
            RecyclerView inactiveList = ViewBindings.findChildViewById(rootView, id);
            if (inactiveList == null) {
                break missingId;
            }
            id = R.id.action_favorites_view_more;
            TextView viewMoreText = ViewBindings.findChildViewById(rootView, id);
            if (viewMoreText == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; the two RecyclerView and two TextView
            // arguments share types, so their order must match the constructor's or fields would
            // point at the wrong views without a compile error.
            return new ActivityFavoritesBinding((LinearLayout) rootView, toolbar, favoritesList, emptyFavorites, expiresText, inactiveList, viewMoreText);
        }
        // Reached only by a break, since a full run returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
