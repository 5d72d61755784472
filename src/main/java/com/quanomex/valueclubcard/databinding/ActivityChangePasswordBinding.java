/*
 * Binds the change-password layout, rooted in a ScrollView, to a back action, two text inputs, a
 * biometric checkbox and a save button. inflate creates the tree and hands its root to bind, which
 * resolves the views one at a time in a fixed order and throws as soon as one is missing, so the
 * constructor is reached only with all five views present.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/** View binding of layout/activity_change_password.xml, written like the generated ones. */
public final class ActivityChangePasswordBinding implements ViewBinding {
    /**
     * Private and returned through getRoot, whose return type is narrowed to ScrollView.
     */
    @NonNull private final ScrollView rootView;
    @NonNull public final TextView backButton;
    /**
     * Holds the view found under input_activity_change_password_current, while contentView below
     * holds the one under input_activity_change_password_new.
     */
    @NonNull public final CustomTextInputEditText secondaryView;
    @NonNull public final CustomTextInputEditText contentView;
    @NonNull public final CustomCheckbox biometricCheckbox;
    @NonNull public final Button saveButton;

    /**
     * Private, so bind is the only caller and every argument has been null-checked before it
     * arrives.
     */
    private ActivityChangePasswordBinding(@NonNull ScrollView rootView, @NonNull TextView backButton, @NonNull CustomTextInputEditText secondaryView, @NonNull CustomTextInputEditText contentView, @NonNull CustomCheckbox biometricCheckbox, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.secondaryView = secondaryView;
        this.contentView = contentView;
        this.biometricCheckbox = biometricCheckbox;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to the next step so the value
        // bound is the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            // Added after inflation so the binding's root is the same view either way.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup so each throw names the id that step was resolving.
        int id;
        id = R.id.action_activity_change_password_back;
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            // Stops at the first missing view; later lookups do not run, so only one missing id is
            // ever reported per call.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_change_password_current;
        // Both inputs share the type CustomTextInputEditText, so the compiler cannot catch a swap
        // of these lookups or of the matching constructor arguments; the current-password id must
        // stay on secondaryView and the new-password id on contentView.
        CustomTextInputEditText secondaryView = ViewBindings.findChildViewById(rootView, id);
        if (secondaryView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_change_password_new;
        CustomTextInputEditText contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.checkbox_activity_change_password_biometric;
        CustomCheckbox biometricCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (biometricCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_change_password_save;
        Button saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout root to be a ScrollView, otherwise ClassCastException is
        // thrown after all lookups succeeded.
        return new ActivityChangePasswordBinding((ScrollView) rootView, backButton, secondaryView, contentView, biometricCheckbox, saveButton);
    }
}
