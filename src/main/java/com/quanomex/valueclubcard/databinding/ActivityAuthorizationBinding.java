/*
 * Binds the authorization layout's progress bar, message label and three buttons to typed fields
 * of one object rooted in a LinearLayout. inflate creates the view tree and delegates to bind,
 * which looks up each child by id in a fixed order. Each lookup throws at once when its view is
 * absent, so a later lookup runs only after every earlier view was found, and the constructor
 * receives only non-null views.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_authorization.xml, written like the generated ones. */
public final class ActivityAuthorizationBinding implements ViewBinding {
    /**
     * Private so the root is reached only through getRoot, whose return type is narrowed to
     * LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView messageLabel;
    @NonNull public final Button signInButton;
    @NonNull public final Button emailButton;
    @NonNull public final Button signUpButton;

    /**
     * Private, so bind is the only route to an instance and every view passed in has already been
     * checked for null.
     */
    private ActivityAuthorizationBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView messageLabel, @NonNull Button signInButton, @NonNull Button emailButton, @NonNull Button signUpButton) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.messageLabel = messageLabel;
        this.signInButton = signInButton;
        this.emailButton = emailButton;
        this.signUpButton = signUpButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, producing a detached root without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are resolved against it; attaching
        // is deferred because inflating with attach true would return the parent instead of the
        // layout root.
        View root = inflater.inflate(R.layout.activity_authorization, parent, false);
        if (attachToParent) {
            // Adding here keeps the returned binding's root the layout root whether or not it is
            // attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthorizationBinding bind(@NonNull View rootView) {
        // Declared once and overwritten before each lookup so every step's error message uses the
        // id of the view that step tried to resolve.
        int id;
        id = R.id.progress_activity_authorization;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            // Only the first missing view is reported; with the email button absent the message
            // ends in id/action_activity_authorization_email and the sign-up lookup never runs.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_authorization_message;
        TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
        if (messageLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_authorization_sign_in;
        Button signInButton = ViewBindings.findChildViewById(rootView, id);
        if (signInButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_authorization_email;
        Button emailButton = ViewBindings.findChildViewById(rootView, id);
        if (emailButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_authorization_sign_up;
        Button signUpButton = ViewBindings.findChildViewById(rootView, id);
        if (signUpButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout root to be a LinearLayout; the three Button arguments share
        // a type, so their order must match the constructor's or the fields would point at the
        // wrong buttons without any compile error.
        return new ActivityAuthorizationBinding((LinearLayout) rootView, progressBar, messageLabel, signInButton, emailButton, signUpButton);
    }
}
