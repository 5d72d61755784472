/*
 * Holds a row's root LinearLayout, an icon and a CustomSearch field, all supplied by the caller
 * together with kind. getRoot returns the root for every kind, so kind does not change the result.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomSearch;

/**
 * A row with an icon and a {@link CustomSearch} field.
 */
public final class SearchRowBinding implements ViewBinding {
    public final int kind;

    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView iconImage;
    @NonNull public final CustomSearch searchView;

    /**
     * All references are final, so pointing at other views needs a new binding.
     */
    public SearchRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
            @NonNull CustomSearch searchView, int i) {
        this.kind = i;
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (kind) {
            case 0: return rootView;
            default: return rootView;
        }
    }

}
