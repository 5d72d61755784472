/*
 * Binds the my orders layout, whose RelativeLayout root holds an empty-state label and the orders
 * RecyclerView. inflate creates the tree and hands it to bind, which looks up both children and
 * returns the holder, or throws when either is absent.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/fragment_my_orders.xml, written like the generated ones. */
public final class FragmentMyOrdersBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final TextView labelFragmentMyOrdersEmpty;
    @NonNull public final RecyclerView recyclerFragmentMyOrder;

    private FragmentMyOrdersBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView labelFragmentMyOrdersEmpty, @NonNull RecyclerView recyclerFragmentMyOrder) {
        this.rootView = rootView;
        this.labelFragmentMyOrdersEmpty = labelFragmentMyOrdersEmpty;
        this.recyclerFragmentMyOrder = recyclerFragmentMyOrder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_orders, parent, false);
        // With attachToParent true, a non-null parent is required, because the root is added to it
        // here rather than by the inflater.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyOrdersBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after either null result getResourceName reports
        // the view that failed. For example, it reports recycler_fragment_my_order when the label
        // is present but the list is not.
        int id = R.id.label_fragment_my_orders_empty;
        TextView empty = ViewBindings.findChildViewById(rootView, id);
        if (empty != null) {
            id = R.id.recycler_fragment_my_order;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler != null) {
                // Throws ClassCastException if the layout root is not a RelativeLayout.
                return new FragmentMyOrdersBinding((RelativeLayout) rootView, empty, recycler);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
