/*
 * Binds layout/activity_address_add to its LinearLayout root and six required views: back button,
 * title, content layout, a CustomCheckbox, a CustomTextInputEditText input field and the action
 * button. inflate inflates the layout detached, adds it to the parent only when attachToParent is
 * set, and hands the root to bind. bind checks the ids nested in that order, and the first missing
 * view skips the rest. The NullPointerException after the nest names it through id, which still
 * holds that view's id.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/** View binding of layout/activity_address_add.xml, written like the generated ones. */
public final class ActivityAddressAddBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView backButton;
    @NonNull public final TextView titleText;
    @NonNull public final LinearLayout contentView;
    @NonNull public final CustomCheckbox checkboxView;
    @NonNull public final CustomTextInputEditText inputField;
    @NonNull public final Button actionButton;

    /**
     * Private: instances only come from bind, after every lookup found its view, so the non-null
     * marks hold.
     */
    private ActivityAddressAddBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
            @NonNull TextView titleText, @NonNull LinearLayout contentView,
            @NonNull CustomCheckbox checkboxView, @NonNull CustomTextInputEditText inputField,
            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.contentView = contentView;
        this.checkboxView = checkboxView;
        this.inputField = inputField;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddressAddBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. The view is attached below, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_address_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddressAddBinding bind(@NonNull View rootView) {
        // id is set before each lookup and left alone after a miss, which lets the final message
        // name that view.
        int id = R.id.back_button;
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.content_view;
                LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
                if (contentView != null) {
                    id = R.id.checkbox_view;
                    // The declared types here must match the views in the layout; a different
                    // class fails the generic lookup's cast with ClassCastException.
                    CustomCheckbox checkboxView = ViewBindings.findChildViewById(rootView, id);
                    if (checkboxView != null) {
                        id = R.id.input_field;
                        CustomTextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
                        if (inputField != null) {
                            id = R.id.action_button;
                            Button actionButton = ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                // Casts the root to LinearLayout, the type getRoot returns.
                                return new ActivityAddressAddBinding((LinearLayout) rootView, backButton,
                                        titleText, contentView, checkboxView, inputField, actionButton);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the id's package:type/entry name; it is reached only when a
        // lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
