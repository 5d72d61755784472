/*
 * Binds layout activity_pelro_tra: a back image, an empty-state layout, a SwipeRefreshLayout and a
 * RecyclerView, all under a LinearLayout root. Both inflate overloads end in bind. bind resolves
 * the four children in order inside a labelled block. The first missing child breaks out to a
 * shared throw, so a returned object never has a null field.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_pelro_tra.xml, written like the generated ones. */
public final class ActivityPelroTraBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView actionPelroTraBack;
    @NonNull public final LinearLayout emptyLayout;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final RecyclerView mainView;

    private ActivityPelroTraBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView actionPelroTraBack,
            @NonNull LinearLayout emptyLayout,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView mainView) {
        this.rootView = rootView;
        this.actionPelroTraBack = actionPelroTraBack;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.mainView = mainView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPelroTraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPelroTraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout parameters; attachToParent true needs a
        // non-null parent for the addView call below.
        View root = inflater.inflate(R.layout.activity_pelro_tra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPelroTraBinding bind(@NonNull View rootView) {
        int id;
        // break missingId skips the rest of the block, including the return, and lands on the
        // throw below with id still set to the failed lookup. Example: a layout without
        // refresh_layout passes the first two tests, sets id to R.id.refresh_layout, breaks, and
        // never looks up main_view.
        missingId: {
            id = R.id.action_pelro_tra_back;
            ImageView actionPelroTraBack = ViewBindings.findChildViewById(rootView, id);
            if (actionPelroTraBack == null) {
                break missingId;
            }
            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.main_view;
            RecyclerView mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }
            // The only exit from the block that does not throw; the cast requires the layout's top
            // element to be a LinearLayout.
            return new ActivityPelroTraBinding((LinearLayout) rootView, actionPelroTraBack, emptyLayout, refreshLayout, mainView);
        }
        // The local String missingId does not clash with the label of the same name, because Java
        // keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
