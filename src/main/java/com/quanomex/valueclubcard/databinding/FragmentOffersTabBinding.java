package com.quanomex.valueclubcard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/fragment_offers_tab.xml, written like the generated ones.
 * OffersTabFragment looks the views up itself and builds it through the constructor.
 */
public final class FragmentOffersTabBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final LinearLayout layoutFragmentOffersTabNoOffersView;
    @NonNull public final RecyclerView recycler;

    public FragmentOffersTabBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layoutFragmentOffersTabNoOffersView, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.layoutFragmentOffersTabNoOffersView = layoutFragmentOffersTabNoOffersView;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
