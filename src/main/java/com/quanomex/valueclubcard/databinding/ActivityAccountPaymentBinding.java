/*
 * Binds layout/activity_account_payment to its LinearLayout root and four required views: the add
 * button, the empty-state layout, the payment list and the ToolbarBack toolbar. inflate inflates
 * the layout detached, adds it to the parent only when asked, and passes it to bind. bind nests
 * its lookups in the order add, empty, recycler, toolbar. Any null breaks out to the single throw
 * at the end, where id still holds the id of the view that was not found.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/** View binding of layout/activity_account_payment.xml, written like the generated ones. */
public final class ActivityAccountPaymentBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button actionActivityAccountPaymentAdd;
    @NonNull public final LinearLayout layoutActivityAccountPaymentEmpty;
    @NonNull public final RecyclerView recyclerActivityAccountPayment;
    @NonNull public final ToolbarBack toolbarActivityAccountPayment;

    /**
     * Private: only bind calls it, once all four views exist.
     */
    private ActivityAccountPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button actionActivityAccountPaymentAdd,
            @NonNull LinearLayout layoutActivityAccountPaymentEmpty, @NonNull RecyclerView recyclerActivityAccountPayment,
            @NonNull ToolbarBack toolbarActivityAccountPayment) {
        this.rootView = rootView;
        this.actionActivityAccountPaymentAdd = actionActivityAccountPaymentAdd;
        this.layoutActivityAccountPaymentEmpty = layoutActivityAccountPaymentEmpty;
        this.recyclerActivityAccountPayment = recyclerActivityAccountPayment;
        this.toolbarActivityAccountPayment = toolbarActivityAccountPayment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached by inflate itself; with attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.activity_account_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountPaymentBinding bind(@NonNull View rootView) {
        // id changes only right before each lookup, so on the way out of the nested checks it
        // holds the failing one.
        int id = R.id.action_activity_account_payment_add;
        Button add = ViewBindings.findChildViewById(rootView, id);
        if (add != null) {
            id = R.id.layout_activity_account_payment_empty;
            LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty != null) {
                id = R.id.recycler_activity_account_payment;
                RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                if (recycler != null) {
                    id = R.id.toolbar_activity_account_payment;
                    ToolbarBack toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // A root that is not a LinearLayout makes this cast fail.
                        return new ActivityAccountPaymentBinding((LinearLayout) rootView, add, empty, recycler, toolbar);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
