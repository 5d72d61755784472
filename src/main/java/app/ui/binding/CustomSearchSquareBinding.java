/*
 * Inflates the square search layout into a CustomSearch host and adds it there as a child, then
 * checks that the icon, input and clickable label exist. The children are only checked for
 * presence; the binding keeps the root RelativeLayout and a kind, and getRoot returns that root
 * whatever kind holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.views.customviews.CustomSearch;

/**
 * The square-variant search field, inflated into and attached to its
 * {@link CustomSearch} host.
 */
public final class CustomSearchSquareBinding implements ViewBinding {
    /**
     * Set to 0 by inflate, to 3 by the two-argument constructor, or chosen by the caller in the
     * others.
     */
    public final int kind;
    @NonNull public final RelativeLayout rootView;

    public CustomSearchSquareBinding(@NonNull RelativeLayout root, int i) {
        this.kind = i;
        this.rootView = root;
    }

    public CustomSearchSquareBinding(@NonNull RelativeLayout root, @NonNull TextView textView,
        @NonNull TextView textView2, int i) {
        this.kind = i;
        this.rootView = root;
    }

    public CustomSearchSquareBinding(@NonNull RelativeLayout root, @NonNull TextView textView) {
        this.kind = 3;
        this.rootView = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (kind) {
            case 0: return rootView;
            case 1: return rootView;
            case 2: return rootView;
            case 3: return rootView;
            default: return rootView;
        }
    }

    @NonNull
    public static CustomSearchSquareBinding inflate(@NonNull LayoutInflater layoutInflater,
        @NonNull CustomSearch customSearch) {
        // attachToRoot is false, and the view is added right after with addView, so the host holds
        // the child before any check runs. If a check then fails, the view stays attached to the
        // host when the exception is thrown.
        View view = layoutInflater.inflate(R.layout.custom_search_view_square, customSearch, false);
        customSearch.addView(view);
        // The cast comes before the lookups, so a root that is not a RelativeLayout throws before
        // any ID is checked.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        // missingId follows each lookup, so the message names the first of the three children that
        // is missing.
        int missingId = R.id.imgCustomSearch;
        if (ViewBindings.findChildViewById(view, R.id.imgCustomSearch) != null) {
            missingId = R.id.inputCustomSearch;
            if (ViewBindings.findChildViewById(view, R.id.inputCustomSearch) != null) {
                missingId = R.id.inputCustomSearchClick;
                if (ViewBindings.findChildViewById(view, R.id.inputCustomSearchClick) != null) {
                    return new CustomSearchSquareBinding(relativeLayout, 0);
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
