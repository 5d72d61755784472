/*
 * Gives typed access to the registration screen's back button, title label and container. inflate
 * turns the layout resource into a view tree and hands its root to bind, which looks each view up
 * by id and builds the instance. The lookups run in a fixed order, and the first one that finds
 * nothing throws NullPointerException naming that id, so later missing views go unreported.
 * Nothing is cached, and each bind call searches the tree again.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_quanomex_telme_nia_registration.xml, written like the generated ones. */
public final class ActivityQuanomexTelmeNiaRegistrationBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView backButton;
    @NonNull public final TextView titleLabel;
    @NonNull public final FrameLayout container;

    private ActivityQuanomexTelmeNiaRegistrationBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView titleLabel, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleLabel = titleLabel;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuanomexTelmeNiaRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuanomexTelmeNiaRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding afterwards keeps the parent's layout params on the root
        // while leaving attachment to the flag. A null parent with attachToParent true ends in
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_quanomex_telme_nia_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuanomexTelmeNiaRegistrationBinding bind(@NonNull View rootView) {
        // id always holds the id being searched, so the exception message names the exact view
        // that was absent.
        int id;
        id = R.id.action_activity_quanomex_telme_nia_registration_back;
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_quanomex_telme_nia_registration_title;
        TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.container_activity_quanomex_telme_nia_registration;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException after all three
        // lookups have succeeded.
        return new ActivityQuanomexTelmeNiaRegistrationBinding((LinearLayout) rootView, backButton, titleLabel, container);
    }
}
