/*
 * Binds the history filter layout's back action, options container and apply button to typed
 * fields rooted in a LinearLayout. inflate creates the tree and hands its root to bind, which
 * resolves the three views in order and throws at the first one missing, so the constructor
 * receives only found views.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_filter_telme_nia_history.xml, written like the generated ones. */
public final class ActivityFilterTelmeNiaHistoryBinding implements ViewBinding {
    /**
     * Private and returned by getRoot with the narrowed type LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView backButton;
    @NonNull public final LinearLayout optionsLayout;
    @NonNull public final Button applyButton;

    /**
     * Private, so instances come only from bind once all three views were found.
     */
    private ActivityFilterTelmeNiaHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull LinearLayout optionsLayout, @NonNull Button applyButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.optionsLayout = optionsLayout;
        this.applyButton = applyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFilterTelmeNiaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFilterTelmeNiaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root layout params from it while keeping
        // the layout root as the value bound.
        View root = inflater.inflate(R.layout.activity_filter_telme_nia_history, parent, false);
        if (attachToParent) {
            // Attaching here rather than during inflation keeps bind working on the layout root in
            // both cases.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFilterTelmeNiaHistoryBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the matching throw names the id that step was resolving.
        int id;
        id = R.id.action_activity_filter_history_back;
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            // Only the first missing view is reported; with the back action absent, the later two
            // lookups never run.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_activity_filter_history_options;
        LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
        if (optionsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_filter_history_apply;
        Button applyButton = ViewBindings.findChildViewById(rootView, id);
        if (applyButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
        // thrown.
        return new ActivityFilterTelmeNiaHistoryBinding((LinearLayout) rootView, backButton, optionsLayout, applyButton);
    }
}
