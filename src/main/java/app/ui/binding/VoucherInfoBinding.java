/*
 * Holds the voucher info sheet's root and five child views as final fields, each set once in the
 * constructor. Callers read the buttons, the close icon and the labels directly, and getRoot hands
 * back the LinearLayout that contains them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_bottom_voucher_info (the voucher info sheet): the close icon, the got-it and
 * read-conditions buttons and the two description labels.
 */
public final class VoucherInfoBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView actionClose;
    @NonNull public final Button actionGotIt;
    @NonNull public final Button actionReadConditions;
    @NonNull public final TextView labelDesc1;
    @NonNull public final TextView labelDesc2;

    /**
     * Only stores the references; no lookup or check happens here, so the caller must pass views
     * already found in the sheet's layout.
     */
    public VoucherInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionClose,
        @NonNull Button actionGotIt, @NonNull Button actionReadConditions,
        @NonNull TextView labelDesc1, @NonNull TextView labelDesc2) {
        this.rootView = rootView;
        this.actionClose = actionClose;
        this.actionGotIt = actionGotIt;
        this.actionReadConditions = actionReadConditions;
        this.labelDesc1 = labelDesc1;
        this.labelDesc2 = labelDesc2;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The sheet's content view is this root, not any of the child fields.
        return rootView;
    }
}
