/*
 * Binds the profile screen: a close image and a FrameLayout container under a LinearLayout root.
 * inflate produces the root and delegates to bind. bind tests the two lookups in nested ifs and
 * constructs the object only when both succeed. Any failure falls through to one throw whose
 * message names the missing id.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_quanomex_profile.xml, written like the generated ones. */
public final class ActivityQuanomexProfileBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView actionActivityQuanomexProfileClose;
    @NonNull public final FrameLayout containerActivityQuanomexProfile;

    private ActivityQuanomexProfileBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView actionActivityQuanomexProfileClose,
            @NonNull FrameLayout containerActivityQuanomexProfile) {
        this.rootView = rootView;
        this.actionActivityQuanomexProfileClose = actionActivityQuanomexProfileClose;
        this.containerActivityQuanomexProfile = containerActivityQuanomexProfile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuanomexProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuanomexProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because the root is added to it right
        // after inflating.
        View root = inflater.inflate(R.layout.activity_quanomex_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuanomexProfileBinding bind(@NonNull View rootView) {
        // id is updated before each lookup and left unchanged after a null, so at the throw it is
        // the id that failed. For example, a missing close image leaves
        // R.id.action_activity_quanomex_profile_close, and the container is never searched.
        int id = R.id.action_activity_quanomex_profile_close;
        ImageView close = ViewBindings.findChildViewById(rootView, id);
        if (close != null) {
            id = R.id.container_activity_quanomex_profile;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                // The cast requires the layout's top element to be a LinearLayout.
                return new ActivityQuanomexProfileBinding((LinearLayout) rootView, close, container);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
