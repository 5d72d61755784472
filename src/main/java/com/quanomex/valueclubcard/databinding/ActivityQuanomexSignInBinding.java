/*
 * Binds the sign-in screen, whose root is a ScrollView: close and help texts, user-name and
 * password inputs, an error layout, a checkbox, a forgot-password text, two buttons and a sign-up
 * label. Both inflate methods go through bind. bind resolves each child in turn and throws
 * NullPointerException naming the first missing id, so a built object has all twelve view fields
 * set. Two lookups are repeated with the same id, and that is how two pairs of fields each end up
 * referring to one view.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * View binding of layout/activity_quanomex_sign_in.xml, written like the generated ones. The
 * user-name field is reached as loginInput and labelFour, the one checkbox as biometricCheckbox
 * and rememberMeCheckbox: the screen's callers use both names.
 */
public final class ActivityQuanomexSignInBinding implements ViewBinding {
    /**
     * getRoot returns this as a ScrollView and bind casts to ScrollView, so the layout's top
     * element must be one.
     */
    @NonNull private final ScrollView rootView;
    @NonNull public final TextView closeButton;
    @NonNull public final TextView helpButton;
    @NonNull public final CustomTextInputEditText loginInput;
    @NonNull public final CustomTextInputEditText labelFour;
    /**
     * Bound from the password input id, input_activity_quanomex_sign_in_password.
     */
    @NonNull public final CustomTextInputEditText trackerView;
    @NonNull public final LinearLayout errorLayout;
    @NonNull public final CustomCheckbox biometricCheckbox;
    @NonNull public final CustomCheckbox rememberMeCheckbox;
    @NonNull public final TextView forgotPasswordButton;
    @NonNull public final Button signInButton;
    @NonNull public final Button biometricSignInButton;
    @NonNull public final TextView signUpLabel;

    /**
     * Takes views that are already resolved. The constructor is private and bind is its only
     * caller, so the null checks there are what back the NonNull annotations.
     */
    private ActivityQuanomexSignInBinding(@NonNull ScrollView rootView, @NonNull TextView closeButton, @NonNull TextView helpButton, @NonNull CustomTextInputEditText loginInput, @NonNull CustomTextInputEditText labelFour, @NonNull CustomTextInputEditText trackerView, @NonNull LinearLayout errorLayout, @NonNull CustomCheckbox biometricCheckbox, @NonNull CustomCheckbox rememberMeCheckbox, @NonNull TextView forgotPasswordButton, @NonNull Button signInButton, @NonNull Button biometricSignInButton, @NonNull TextView signUpLabel) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.helpButton = helpButton;
        this.loginInput = loginInput;
        this.labelFour = labelFour;
        this.trackerView = trackerView;
        this.errorLayout = errorLayout;
        this.biometricCheckbox = biometricCheckbox;
        this.rememberMeCheckbox = rememberMeCheckbox;
        this.forgotPasswordButton = forgotPasswordButton;
        this.signInButton = signInButton;
        this.biometricSignInButton = biometricSignInButton;
        this.signUpLabel = signUpLabel;
    }

    /**
     * Narrows the ViewBinding return type to ScrollView, so callers get the scroll container
     * without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root unattached for the caller to place.
     */
    @NonNull
    public static ActivityQuanomexSignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuanomexSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only contributes layout parameters. With true, a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_quanomex_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuanomexSignInBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first so the throw right after it can name the resource. A failure
        // stops binding before later views are searched.
        id = R.id.action_activity_quanomex_sign_in_close;
        TextView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_quanomex_sign_in_help;
        TextView helpButton = ViewBindings.findChildViewById(rootView, id);
        if (helpButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_quanomex_sign_in_user_name;
        CustomTextInputEditText loginInput = ViewBindings.findChildViewById(rootView, id);
        if (loginInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Uses the same id as the lookup above, so findChildViewById returns the view already
        // found and labelFour refers to the same object as loginInput.
        id = R.id.input_activity_quanomex_sign_in_user_name;
        CustomTextInputEditText labelFour = ViewBindings.findChildViewById(rootView, id);
        if (labelFour == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_quanomex_sign_in_password;
        CustomTextInputEditText trackerView = ViewBindings.findChildViewById(rootView, id);
        if (trackerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_activity_quanomex_sign_in_error;
        LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
        if (errorLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.checkbox_activity_quanomex_sign_in_biometrics;
        CustomCheckbox biometricCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (biometricCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Repeats the checkbox_activity_quanomex_sign_in_biometrics lookup, so rememberMeCheckbox
        // is the same object as biometricCheckbox and checking either one reads a single state.
        id = R.id.checkbox_activity_quanomex_sign_in_biometrics;
        CustomCheckbox rememberMeCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (rememberMeCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_quanomex_sign_in_forgot_password;
        TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
        if (forgotPasswordButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_quanomex_sign_in_log_in;
        Button signInButton = ViewBindings.findChildViewById(rootView, id);
        if (signInButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // This Button comes from action_activity_quanomex_sign_in_biometrics, an id separate from
        // the checkbox's, so it is a distinct view.
        id = R.id.action_activity_quanomex_sign_in_biometrics;
        Button biometricSignInButton = ViewBindings.findChildViewById(rootView, id);
        if (biometricSignInButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_quanomex_sign_in_sign_up;
        TextView signUpLabel = ViewBindings.findChildViewById(rootView, id);
        if (signUpLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Arguments follow the constructor's parameter order. Swapping two of the same type, such
        // as the CustomTextInputEditText fields, would still compile and bind the wrong view.
        return new ActivityQuanomexSignInBinding((ScrollView) rootView, closeButton, helpButton, loginInput, labelFour, trackerView, errorLayout, biometricCheckbox, rememberMeCheckbox, forgotPasswordButton, signInButton, biometricSignInButton, signUpLabel);
    }
}
