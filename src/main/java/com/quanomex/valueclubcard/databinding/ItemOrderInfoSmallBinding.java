/*
 * Carries the live-order card's views as typed fields under a LinearLayout root: primary and
 * secondary buttons, a view-receipt text, an order tracker and a spacer between the buttons. There
 * is no inflate or bind, so the constructor is the only way to build one. getRoot returns the root
 * passed to it.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.garlatra.customer.views.customviews.CustomOrderTracker;

/**
 * View binding of layout/item_order_info_small.xml (the live-order card), written like the
 * generated ones. The home screen looks the views up itself and builds it through the constructor.
 */
public final class ItemOrderInfoSmallBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button actionItemOrderSmallPrimary;
    @NonNull public final Button actionItemOrderSmallSecondary;
    @NonNull public final TextView actionItemOrderSmallViewReceipt;
    @NonNull public final CustomOrderTracker customItemOrderInfoSmallTracker;
    @NonNull public final View spaceItemOrderInfoSmallButtons;

    /**
     * Null arguments are not checked. The two Button parameters come first and share a type, so
     * swapping them compiles but exchanges primary and secondary.
     */
    public ItemOrderInfoSmallBinding(@NonNull LinearLayout rootView, @NonNull Button actionItemOrderSmallPrimary,
            @NonNull Button actionItemOrderSmallSecondary, @NonNull TextView actionItemOrderSmallViewReceipt,
            @NonNull CustomOrderTracker customItemOrderInfoSmallTracker, @NonNull View spaceItemOrderInfoSmallButtons) {
        this.rootView = rootView;
        this.actionItemOrderSmallPrimary = actionItemOrderSmallPrimary;
        this.actionItemOrderSmallSecondary = actionItemOrderSmallSecondary;
        this.actionItemOrderSmallViewReceipt = actionItemOrderSmallViewReceipt;
        this.customItemOrderInfoSmallTracker = customItemOrderInfoSmallTracker;
        this.spaceItemOrderInfoSmallButtons = spaceItemOrderInfoSmallButtons;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
