/*
 * Groups the views of the authorised home screen under a SwipeRefreshLayout root, so one object
 * gives access to the my orders button, the alerts, the order tracker and the list. It has no
 * inflate or bind methods. The object just stores what its public constructor receives and returns
 * the root from getRoot.
 */
package com.quanomex.valueclubcard.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import eu.garlatra.customer.views.customviews.CustomAlertView;

/**
 * View binding of layout/fragment_quanomex_home_authorised.xml, written like the generated ones.
 * QuanomexHomeFragment looks the views up itself and builds it through the constructor.
 */
public final class FragmentQuanomexHomeAuthorisedBinding implements ViewBinding {
    @NonNull private final SwipeRefreshLayout rootView;
    @NonNull public final Button actionFragmentQuanomexHomeAuthorisedViewMyOrders;
    @NonNull public final CustomAlertView alertFragmentQuanomexHomeAuthorised;
    @NonNull public final CustomAlertView alertFragmentQuanomexHomeAuthorisedIdMerge;
    /**
     * Unlike the other fields, this holds a nested binding object rather than a view, so the order
     * tracker's own views are reached through that binding's members.
     */
    @NonNull public final ItemOrderInfoSmallBinding itemFragmentQuanomexHomeAuthorisedOrderTracker;
    @NonNull public final TextView labelFragmentQuanomexHomeAuthorisedYouHaveActiveOrders;
    @NonNull public final LinearLayout layoutFragmentQuanomexHomeAuthorisedOrderTrackerMultiply;
    @NonNull public final RecyclerView recyclerFragmentQuanomexHomeAuthorised;

    public FragmentQuanomexHomeAuthorisedBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull Button actionFragmentQuanomexHomeAuthorisedViewMyOrders,
            @NonNull CustomAlertView alertFragmentQuanomexHomeAuthorised,
            @NonNull CustomAlertView alertFragmentQuanomexHomeAuthorisedIdMerge,
            @NonNull ItemOrderInfoSmallBinding itemFragmentQuanomexHomeAuthorisedOrderTracker,
            @NonNull TextView labelFragmentQuanomexHomeAuthorisedYouHaveActiveOrders,
            @NonNull LinearLayout layoutFragmentQuanomexHomeAuthorisedOrderTrackerMultiply,
            @NonNull RecyclerView recyclerFragmentQuanomexHomeAuthorised) {
        this.rootView = rootView;
        this.actionFragmentQuanomexHomeAuthorisedViewMyOrders = actionFragmentQuanomexHomeAuthorisedViewMyOrders;
        this.alertFragmentQuanomexHomeAuthorised = alertFragmentQuanomexHomeAuthorised;
        this.alertFragmentQuanomexHomeAuthorisedIdMerge = alertFragmentQuanomexHomeAuthorisedIdMerge;
        this.itemFragmentQuanomexHomeAuthorisedOrderTracker = itemFragmentQuanomexHomeAuthorisedOrderTracker;
        this.labelFragmentQuanomexHomeAuthorisedYouHaveActiveOrders = labelFragmentQuanomexHomeAuthorisedYouHaveActiveOrders;
        this.layoutFragmentQuanomexHomeAuthorisedOrderTrackerMultiply = layoutFragmentQuanomexHomeAuthorisedOrderTrackerMultiply;
        this.recyclerFragmentQuanomexHomeAuthorised = recyclerFragmentQuanomexHomeAuthorised;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        // Returns the SwipeRefreshLayout type directly, so callers can set refresh listeners or
        // the refreshing state without a cast.
        return rootView;
    }
}
