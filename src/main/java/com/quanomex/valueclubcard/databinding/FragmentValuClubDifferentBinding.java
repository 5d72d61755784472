/*
 * Groups the views of the screen for checking a club card by other details into typed fields.
 * These are a submit button, a birthday input, three text inputs and three labels. Nothing is
 * inflated or looked up here: whoever builds it supplies every view, and getRoot returns the
 * RelativeLayout root.
 */
package com.quanomex.valueclubcard.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * View binding of layout/fragment_valu_club_different.xml (verify the club card by other details).
 * TelmeNiaDifferentFragment finds the views itself and builds the binding from them.
 */
public final class FragmentValuClubDifferentBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    /** action_value_club_different: submit. */
    @NonNull public final Button actionButton;
    /** input_value_club_different_birthday */
    @NonNull public final CustomComponentInputView primaryView;
    /** input_value_club_different_first_line_address */
    @NonNull public final CustomTextInputEditText inputField;
    /** input_value_club_different_landline_number */
    @NonNull public final CustomTextInputEditText contentView;
    /** input_value_club_different_last_name */
    @NonNull public final CustomTextInputEditText checkboxView;
    /** label_fragment_value_club_different_count: how many details to give. */
    @NonNull public final TextView titleText;
    /** label_value_club_different_dont_remember */
    @NonNull public final TextView secondaryView;
    /** title_fragment_value_club_different */
    @NonNull public final TextView footerView;

    /**
     * The three CustomTextInputEditText parameters share a type, and so do the three TextView
     * ones. Passing them in the wrong order still compiles and silently swaps, say, inputField and
     * contentView, so match each argument to the id noted on its field. Null arguments are not
     * checked and are stored as given.
     */
    public FragmentValuClubDifferentBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
            @NonNull CustomComponentInputView primaryView, @NonNull CustomTextInputEditText inputField,
            @NonNull CustomTextInputEditText contentView, @NonNull CustomTextInputEditText checkboxView,
            @NonNull TextView titleText, @NonNull TextView secondaryView, @NonNull TextView footerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.primaryView = primaryView;
        this.inputField = inputField;
        this.contentView = contentView;
        this.checkboxView = checkboxView;
        this.titleText = titleText;
        this.secondaryView = secondaryView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
