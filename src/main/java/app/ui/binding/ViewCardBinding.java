/*
 * Pairs a row's root LinearLayout with one child view and a caller-chosen kind. getRoot returns
 * the root for every kind value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row with a root layout and one child view.
 */
public final class ViewCardBinding implements ViewBinding {
    public final int kind;
    @NonNull public final LinearLayout rootView;
    /**
     * Typed as plain View, so a view of any class can be passed here.
     */
    @NonNull public final View divider;

    public ViewCardBinding(@NonNull LinearLayout rootView, @NonNull View divider, int i) {
        this.kind = i;
        this.rootView = rootView;
        this.divider = divider;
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
