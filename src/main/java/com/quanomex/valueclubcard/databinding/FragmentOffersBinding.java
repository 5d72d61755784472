/*
 * Holds the views of the offers screen: a SwipeRefreshLayout root, a bottom border view, a
 * ViewPager2 and its TabLayout, with getRoot returning the root.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout/fragment_offers.xml, written like the generated ones. OffersFragment
 * looks the views up itself and builds it through the constructor.
 */
public final class FragmentOffersBinding implements ViewBinding {
    @NonNull private final SwipeRefreshLayout rootView;
    @NonNull public final View bottomBorder;
    @NonNull public final ViewPager2 pagerFragmentOffers;
    @NonNull public final TabLayout tabLayoutFragmentOffers;

    /**
     * Public and unchecked: unlike the bindings that offer bind, nothing here looks up or verifies
     * views, so each field holds exactly what the caller passes.
     */
    public FragmentOffersBinding(@NonNull SwipeRefreshLayout rootView, @NonNull View bottomBorder,
            @NonNull ViewPager2 pagerFragmentOffers, @NonNull TabLayout tabLayoutFragmentOffers) {
        this.rootView = rootView;
        this.bottomBorder = bottomBorder;
        this.pagerFragmentOffers = pagerFragmentOffers;
        this.tabLayoutFragmentOffers = tabLayoutFragmentOffers;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
