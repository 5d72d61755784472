/*
 * Binds the force-update layout's message label and two buttons to typed fields rooted in a
 * LinearLayout. inflate creates the tree and delegates to bind, which resolves the three views in
 * order and throws at the first one absent.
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

/** View binding of layout/activity_force_update.xml, written like the generated ones. */
public final class ActivityForceUpdateBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, narrowed to LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView messageText;
    @NonNull public final Button updateButton;
    @NonNull public final Button laterButton;

    /**
     * Private, so only bind creates instances, after checking every view for null.
     */
    private ActivityForceUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull Button updateButton, @NonNull Button laterButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.updateButton = updateButton;
        this.laterButton = laterButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching is left to the next step so the
        // layout root, not the parent, is bound.
        View root = inflater.inflate(R.layout.activity_force_update, parent, false);
        if (attachToParent) {
            // Added only when requested; the binding's root is the same view either way.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForceUpdateBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup so each throw names the id of the view that step was
        // resolving.
        int id;
        id = R.id.label_activity_force_update_message;
        TextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_force_update_update;
        Button updateButton = ViewBindings.findChildViewById(rootView, id);
        if (updateButton == null) {
            // Reached when the message label exists but the update button does not; the
            // laterButton lookup then never runs.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_force_update_later;
        Button laterButton = ViewBindings.findChildViewById(rootView, id);
        if (laterButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // updateButton and laterButton share the Button type, so their argument order must match
        // the constructor's or the fields swap silently; the cast requires a LinearLayout root.
        return new ActivityForceUpdateBinding((LinearLayout) rootView, messageText, updateButton, laterButton);
    }
}
