/*
 * Binds the sign-in layout, under a ScrollView root, to typed references: the close,
 * forgot-password and sign-up actions, the two credential inputs, a checkbox and the sign-in
 * button. inflate builds the tree from the layout resource and passes the root to bind. bind looks
 * up seven ids in a fixed order and builds the instance once all are found. A missing view stops
 * bind at once with a NullPointerException naming its resource id.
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

/** View binding of layout/activity_sign_in.xml, written like the generated ones. */
public final class ActivitySignInBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final TextView closeButton;
    /**
     * Bound to the view with id R.id.input_activity_sign_in_email; bind looks up no separate login
     * id.
     */
    @NonNull public final CustomTextInputEditText loginInput;
    @NonNull public final CustomTextInputEditText passwordInput;
    /**
     * Typed CustomCheckbox and bound to R.id.checkbox_activity_sign_in_biometric, the only
     * checkbox this binding looks up.
     */
    @NonNull public final CustomCheckbox footerView;
    @NonNull public final TextView forgotPasswordButton;
    /**
     * signInButton is the only Button here; the other three actions are bound as TextView.
     */
    @NonNull public final Button signInButton;
    @NonNull public final TextView signUpButton;

    private ActivitySignInBinding(@NonNull ScrollView rootView, @NonNull TextView closeButton, @NonNull CustomTextInputEditText loginInput, @NonNull CustomTextInputEditText passwordInput, @NonNull CustomCheckbox footerView, @NonNull TextView forgotPasswordButton, @NonNull Button signInButton, @NonNull TextView signUpButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.loginInput = loginInput;
        this.passwordInput = passwordInput;
        this.footerView = footerView;
        this.forgotPasswordButton = forgotPasswordButton;
        this.signInButton = signInButton;
        this.signUpButton = signUpButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so it still gets parent's layout params. addView
        // attaches it only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignInBinding bind(@NonNull View rootView) {
        // Each block sets id, searches the views under rootView for it, and throws if nothing
        // matches. When several views are absent, only the first is reported, so the order of the
        // blocks decides which one it is.
        int id;
        id = R.id.action_activity_sign_in_close;
        TextView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_in_email;
        CustomTextInputEditText loginInput = ViewBindings.findChildViewById(rootView, id);
        if (loginInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_in_password;
        CustomTextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.checkbox_activity_sign_in_biometric;
        CustomCheckbox footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_sign_in_forgot_password;
        TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
        if (forgotPasswordButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_sign_in_login;
        Button signInButton = ViewBindings.findChildViewById(rootView, id);
        if (signInButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_sign_in_sign_up;
        TextView signUpButton = ViewBindings.findChildViewById(rootView, id);
        if (signUpButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // All seven views exist at this point. The cast throws ClassCastException unless the
        // layout root is a ScrollView.
        return new ActivitySignInBinding((ScrollView) rootView, closeButton, loginInput, passwordInput, footerView, forgotPasswordButton, signInButton, signUpButton);
    }
}
