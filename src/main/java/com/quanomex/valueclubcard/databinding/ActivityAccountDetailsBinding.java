/*
 * Binds layout/activity_account_details, whose root is a ScrollView, to eleven required child
 * views: the back action, the name, email, phone and birthday labels, the edit, change-password
 * and delete buttons, and the membership layout, label and action view. inflate inflates the
 * layout detached, optionally adds it to the parent, and hands it to bind. bind checks the ids one
 * after another and throws at the first missing view. So only one missing id is reported even when
 * several are absent, and the order of the checks decides which.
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

/** View binding of layout/activity_account_details.xml, written like the generated ones. */
public final class ActivityAccountDetailsBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final TextView backButton;
    @NonNull public final TextView nameLabel;
    @NonNull public final TextView emailLabel;
    @NonNull public final TextView phoneLabel;
    @NonNull public final TextView birthdayLabel;
    @NonNull public final Button editButton;
    @NonNull public final Button changePasswordButton;
    @NonNull public final Button deleteButton;
    /**
     * Bound to the id layout_activity_account_details_membership.
     */
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final TextView membershipInfo;
    /**
     * Despite the name, this is the membership action view
     * (action_activity_account_details_membership), a TextView found under the root; the
     * ScrollView root itself is rootView.
     */
    @NonNull public final TextView scrollRoot;

    /**
     * Private: only bind builds it, after all eleven lookups succeeded, so no field is ever null.
     */
    private ActivityAccountDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView backButton, @NonNull TextView nameLabel, @NonNull TextView emailLabel, @NonNull TextView phoneLabel, @NonNull TextView birthdayLabel, @NonNull Button editButton, @NonNull Button changePasswordButton, @NonNull Button deleteButton, @NonNull LinearLayout contentLayout, @NonNull TextView membershipInfo, @NonNull TextView scrollRoot) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nameLabel = nameLabel;
        this.emailLabel = emailLabel;
        this.phoneLabel = phoneLabel;
        this.birthdayLabel = birthdayLabel;
        this.editButton = editButton;
        this.changePasswordButton = changePasswordButton;
        this.deleteButton = deleteButton;
        this.contentLayout = contentLayout;
        this.membershipInfo = membershipInfo;
        this.scrollRoot = scrollRoot;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the root typed as a ScrollView, so callers get it without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so its layout params apply, but never attaches here. When attachToParent
        // is true the view is added below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_account_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountDetailsBinding bind(@NonNull View rootView) {
        // id is set before every lookup, and each failure reads it at once, so the message names
        // the view just looked for.
        int id;
        id = R.id.action_activity_account_details_back;
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            // getResourceName gives the id's package:type/entry name for the message; the same
            // check repeats for every view below.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_account_details_name;
        TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
        if (nameLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_account_details_email;
        TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
        if (emailLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_account_details_phone;
        TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
        if (phoneLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_account_details_birthday;
        TextView birthdayLabel = ViewBindings.findChildViewById(rootView, id);
        if (birthdayLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_account_details_edit;
        Button editButton = ViewBindings.findChildViewById(rootView, id);
        if (editButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_account_details_change_password;
        Button changePasswordButton = ViewBindings.findChildViewById(rootView, id);
        if (changePasswordButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_account_details_delete;
        Button deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // This and the next two lookups are the membership views. The declared type must match the
        // view in the layout, or the generic lookup's assignment fails with a ClassCastException.
        id = R.id.layout_activity_account_details_membership;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_account_details_membership;
        TextView membershipInfo = ViewBindings.findChildViewById(rootView, id);
        if (membershipInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_account_details_membership;
        TextView scrollRoot = ViewBindings.findChildViewById(rootView, id);
        if (scrollRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast expects the layout's root to be a ScrollView; getRoot returns it with that
        // type.
        return new ActivityAccountDetailsBinding((ScrollView) rootView, backButton, nameLabel, emailLabel, phoneLabel, birthdayLabel, editButton, changePasswordButton, deleteButton, contentLayout, membershipInfo, scrollRoot);
    }
}
