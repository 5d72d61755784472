/*
 * Binds the gift-card screen: a GiftCardToolbar and a FrameLayout container under a LinearLayout
 * root. inflate builds the views from the layout and calls bind. bind looks up both children in
 * order and throws a NullPointerException naming the first absent id, so a returned object holds
 * both views.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.giftCard.GiftCardToolbar;

/** View binding of layout/activity_quanomex_gift_card.xml, written like the generated ones. */
public final class ActivityQuanomexGiftCardBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * Field names follow the layout ids they are bound from, such as
     * toolbar_activity_quanomex_gift_card.
     */
    @NonNull public final GiftCardToolbar toolbarActivityQuanomexGiftCard;
    @NonNull public final FrameLayout containerActivityQuanomexGiftScan;

    private ActivityQuanomexGiftCardBinding(@NonNull LinearLayout rootView, @NonNull GiftCardToolbar toolbarActivityQuanomexGiftCard, @NonNull FrameLayout containerActivityQuanomexGiftScan) {
        this.rootView = rootView;
        this.toolbarActivityQuanomexGiftCard = toolbarActivityQuanomexGiftCard;
        this.containerActivityQuanomexGiftScan = containerActivityQuanomexGiftScan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuanomexGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuanomexGiftCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout parameters
        // for that parent without adding it. The attach step follows separately and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_quanomex_gift_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuanomexGiftCardBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar_activity_quanomex_gift_card;
        // findChildViewById returns null for an absent id. The view it finds is cast to the
        // declared type, so a view of another class throws ClassCastException here.
        GiftCardToolbar toolbarActivityQuanomexGiftCard = ViewBindings.findChildViewById(rootView, id);
        if (toolbarActivityQuanomexGiftCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.container_activity_quanomex_gift_scan;
        FrameLayout containerActivityQuanomexGiftScan = ViewBindings.findChildViewById(rootView, id);
        if (containerActivityQuanomexGiftScan == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Constructed only after both checks pass; the cast requires a LinearLayout root.
        return new ActivityQuanomexGiftCardBinding((LinearLayout) rootView, toolbarActivityQuanomexGiftCard, containerActivityQuanomexGiftScan);
    }
}
