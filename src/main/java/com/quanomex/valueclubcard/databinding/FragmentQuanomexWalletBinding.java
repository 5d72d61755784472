/*
 * Holds the wallet screen's views as typed fields: a swipe-to-refresh root over an alert view, a
 * not-authorised layout, a recycler list and a tab strip. There is no inflate or bind, so a caller
 * must find each view and pass it to the constructor. getRoot then returns the SwipeRefreshLayout
 * it was given.
 */
package com.quanomex.valueclubcard.databinding;

import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import eu.garlatra.customer.views.customviews.CustomAlertView;

/**
 * View binding of layout/fragment_quanomex_wallet.xml, written like the generated ones.
 * WalletFragment looks the views up itself and builds it through the constructor.
 */
public final class FragmentQuanomexWalletBinding implements ViewBinding {
    @NonNull private final SwipeRefreshLayout rootView;
    @NonNull public final CustomAlertView alertFragmentQuanomexWallet;
    @NonNull public final RelativeLayout layoutFragmentQuanomexWalletNotAuthorised;
    @NonNull public final RecyclerView recyclerFragmentQuanomexWallet;
    @NonNull public final TabLayout tabLayoutFragmentQuanomexWallet;

    public FragmentQuanomexWalletBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull CustomAlertView alertFragmentQuanomexWallet,
            @NonNull RelativeLayout layoutFragmentQuanomexWalletNotAuthorised,
            @NonNull RecyclerView recyclerFragmentQuanomexWallet,
            @NonNull TabLayout tabLayoutFragmentQuanomexWallet) {
        this.rootView = rootView;
        this.alertFragmentQuanomexWallet = alertFragmentQuanomexWallet;
        this.layoutFragmentQuanomexWalletNotAuthorised = layoutFragmentQuanomexWalletNotAuthorised;
        this.recyclerFragmentQuanomexWallet = recyclerFragmentQuanomexWallet;
        this.tabLayoutFragmentQuanomexWallet = tabLayoutFragmentQuanomexWallet;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
