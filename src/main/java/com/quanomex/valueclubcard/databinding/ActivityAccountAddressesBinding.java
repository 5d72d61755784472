/*
 * Binds layout/activity_account_addresses to its four required child views under a LinearLayout
 * root. inflate inflates the layout detached and then calls bind, which looks each id up in a
 * fixed order: back, payload, body_view, add. The first lookup that returns null ends the chain.
 * The id variable still holds that view's id, so the thrown NullPointerException names exactly the
 * missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_account_addresses.xml, written like the generated ones. */
public final class ActivityAccountAddressesBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView actionAccountAddressesBack;
    // Shown when there is no address.
    @NonNull public final TextView payload;
    // The address list.
    @NonNull public final RecyclerView bodyView;
    @NonNull public final Button actionAccountAddressesAdd;

    /**
     * Private, so instances only come from bind, after every view was found; this is why each
     * field can be marked non-null.
     */
    private ActivityAccountAddressesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView actionAccountAddressesBack, @NonNull TextView payload,
            @NonNull RecyclerView bodyView, @NonNull Button actionAccountAddressesAdd) {
        this.rootView = rootView;
        this.actionAccountAddressesBack = actionAccountAddressesBack;
        this.payload = payload;
        this.bodyView = bodyView;
        this.actionAccountAddressesAdd = actionAccountAddressesAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountAddressesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountAddressesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false and added by hand, so the parent only supplies
        // layout params. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_account_addresses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountAddressesBinding bind(@NonNull View rootView) {
        // Each step overwrites id before its lookup; after a failed lookup nothing else changes
        // it, which is what the error message relies on.
        int id = R.id.action_account_addresses_back;
        TextView back = ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.payload;
            TextView payload = ViewBindings.findChildViewById(rootView, id);
            if (payload != null) {
                id = R.id.body_view;
                RecyclerView bodyView = ViewBindings.findChildViewById(rootView, id);
                if (bodyView != null) {
                    id = R.id.action_account_addresses_add;
                    Button add = ViewBindings.findChildViewById(rootView, id);
                    if (add != null) {
                        // The cast expects the layout's root to be a LinearLayout.
                        return new ActivityAccountAddressesBinding((LinearLayout) rootView, back,
                                payload, bodyView, add);
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
