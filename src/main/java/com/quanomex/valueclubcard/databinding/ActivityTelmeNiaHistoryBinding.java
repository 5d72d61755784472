/*
 * Holds final references to the six views of the history screen layout, so an activity does not
 * have to look them up again. Both inflate overloads end in bind, and bind can also be given a
 * view tree the caller inflated itself. bind looks up every child by id in a fixed order and
 * builds the binding only when all of them are found.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_telme_nia_history.xml, written like the generated ones. */
public final class ActivityTelmeNiaHistoryBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts its argument to LinearLayout only after
     * all six lookups succeed, so a root of another class fails there with ClassCastException.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView actionTelmeNiaHistoryBack;
    @NonNull public final LinearLayout statusView;
    @NonNull public final LinearLayout descriptionView;
    @NonNull public final TextView emptyView;
    @NonNull public final LinearLayout contentLayout;
    /**
     * The element under footer_view must be a RecyclerView or a subclass, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull public final RecyclerView footerView;

    private ActivityTelmeNiaHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView actionTelmeNiaHistoryBack,
            @NonNull LinearLayout statusView,
            @NonNull LinearLayout descriptionView,
            @NonNull TextView emptyView,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView footerView) {
        this.rootView = rootView;
        this.actionTelmeNiaHistoryBack = actionTelmeNiaHistoryBack;
        this.statusView = statusView;
        this.descriptionView = descriptionView;
        this.emptyView = emptyView;
        this.contentLayout = contentLayout;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTelmeNiaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTelmeNiaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params of the parent's type
        // for the root. Attaching is left to the addView below, so with attachToParent true a null
        // parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.activity_telme_nia_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTelmeNiaHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id naming the view that was
        // not found. When several are absent, only the earliest in this order is reported.
        missingId: {
            id = R.id.action_telme_nia_history_back;
            // findChildViewById searches the root's descendants, not the root itself. If rootView
            // is not a ViewGroup, every lookup returns null and the first id is reported as
            // missing.
            ImageView actionTelmeNiaHistoryBack = ViewBindings.findChildViewById(rootView, id);
            if (actionTelmeNiaHistoryBack == null) {
                break missingId;
            }
            id = R.id.status_view;
            LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            id = R.id.description_view;
            LinearLayout descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.footer_view;
            RecyclerView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            return new ActivityTelmeNiaHistoryBinding((LinearLayout) rootView, actionTelmeNiaHistoryBack, statusView, descriptionView, emptyView, contentLayout, footerView);
        }
        // Reached only by a break, because the block ends in a return. The label and this local
        // can share the name missingId because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
