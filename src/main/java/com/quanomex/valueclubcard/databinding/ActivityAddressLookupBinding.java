/*
 * Wraps the inflated address lookup layout so callers reach its back action, search input, result
 * list and no-results view through typed final fields instead of repeated id lookups. An instance
 * comes from inflate, which builds the view tree and hands its root to bind, or from bind directly
 * on a root inflated elsewhere. bind resolves each required child by id and either constructs the
 * binding or throws naming the first id it could not find.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.NoSearchResultsView;

/** View binding of layout/activity_address_lookup.xml, written like the generated ones. */
public final class ActivityAddressLookupBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView actionAddressLookupBack;
    @NonNull public final EditText inputAddressLookupSearch;
    @NonNull public final RecyclerView recyclerActivityAccountAddressDialog;
    @NonNull public final NoSearchResultsView noSearchResultAddressLookup;

    private ActivityAddressLookupBinding(@NonNull LinearLayout rootView,
            @NonNull TextView actionAddressLookupBack, @NonNull EditText inputAddressLookupSearch,
            @NonNull RecyclerView recyclerActivityAccountAddressDialog,
            @NonNull NoSearchResultsView noSearchResultAddressLookup) {
        this.rootView = rootView;
        this.actionAddressLookupBack = actionAddressLookupBack;
        this.inputAddressLookupSearch = inputAddressLookupSearch;
        this.recyclerActivityAccountAddressDialog = recyclerActivityAccountAddressDialog;
        this.noSearchResultAddressLookup = noSearchResultAddressLookup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddressLookupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root receives no layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressLookupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // against the parent while leaving the adding to the next step, so bind receives the
        // layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.activity_address_lookup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddressLookupBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null and the nested ifs
        // fall through, it still holds the failing id; with the back action found but the search
        // input absent, id ends at input_address_lookup_search and the exception names that entry.
        int id = R.id.action_address_lookup_back;
        TextView back = ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.input_address_lookup_search;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input != null) {
                id = R.id.recycler_activity_account_address_dialog;
                RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                if (recycler != null) {
                    id = R.id.no_search_result_address_lookup;
                    NoSearchResultsView noResults = ViewBindings.findChildViewById(rootView, id);
                    if (noResults != null) {
                        // The cast requires the layout root to be a LinearLayout; a root of
                        // another type throws ClassCastException here.
                        return new ActivityAddressLookupBinding((LinearLayout) rootView, back, input,
                                recycler, noResults);
                    }
                }
            }
        }
        // getResourceName gives the id in package:type/entry form, so the message names the layout
        // entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
