/*
 * Binds the discount coupon layout's back image, title label and RecyclerView to typed fields
 * rooted in a LinearLayout. inflate builds the tree and delegates to bind. bind places its three
 * lookups in a block labeled missingId: each null breaks out of the block to the shared throw,
 * while finding all three reaches the return inside it, so the throw after the block runs only
 * when a view is missing.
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

/** View binding of layout/activity_discount_coupon.xml, written like the generated ones. */
public final class ActivityDiscountCouponBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, which narrows the type to LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView actionDiscountCouponBack;
    @NonNull public final TextView labelDiscountCouponTitle;
    @NonNull public final RecyclerView recyclerDiscountCoupon;

    /**
     * Private, so only bind creates instances, and only after all three views are found.
     */
    private ActivityDiscountCouponBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView actionDiscountCouponBack,
            @NonNull TextView labelDiscountCouponTitle,
            @NonNull RecyclerView recyclerDiscountCoupon) {
        this.rootView = rootView;
        this.actionDiscountCouponBack = actionDiscountCouponBack;
        this.labelDiscountCouponTitle = labelDiscountCouponTitle;
        this.recyclerDiscountCoupon = recyclerDiscountCoupon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiscountCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiscountCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false gives the root proper layout params while
        // returning the layout root itself for binding.
        View root = inflater.inflate(R.layout.activity_discount_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiscountCouponBinding bind(@NonNull View rootView) {
        // Left unassigned here; the block assigns it before any break, which satisfies Java's
        // definite-assignment rule for its use after the block.
        int id;
        missingId: {
            id = R.id.action_discount_coupon_back;
            ImageView actionDiscountCouponBack = ViewBindings.findChildViewById(rootView, id);
            if (actionDiscountCouponBack == null) {
                // Breaking leaves id at action_discount_coupon_back, so the exception names that
                // entry; a missing title instead breaks with id at label_discount_coupon_title.
                break missingId;
            }
            id = R.id.label_discount_coupon_title;
            TextView labelDiscountCouponTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelDiscountCouponTitle == null) {
                break missingId;
            }
            id = R.id.recycler_discount_coupon;
            RecyclerView recyclerDiscountCoupon = ViewBindings.findChildViewById(rootView, id);
            if (recyclerDiscountCoupon == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout.
            return new ActivityDiscountCouponBinding((LinearLayout) rootView, actionDiscountCouponBack, labelDiscountCouponTitle, recyclerDiscountCoupon);
        }
        // Reached only through a break, since the block otherwise ends in the return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
