/*
 * Binds a toolbar row: a back button, a container for custom content, and an action area with an
 * icon and a cart count label. inflate builds the row and calls bind. bind checks the five ids one
 * inside the other, returning the binding or throwing with the first id that was absent. getRoot
 * returns the row's LinearLayout.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/toolbar_action.xml, written like the generated ones. */
public final class ToolbarActionBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final LinearLayout customViewContainer;
    @NonNull public final ImageView actionIcon;
    @NonNull public final RelativeLayout actionLayout;
    @NonNull public final TextView cartCount;

    private ToolbarActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
            @NonNull LinearLayout customViewContainer, @NonNull ImageView actionIcon,
            @NonNull RelativeLayout actionLayout, @NonNull TextView cartCount) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.customViewContainer = customViewContainer;
        this.actionIcon = actionIcon;
        this.actionLayout = actionLayout;
        this.cartCount = cartCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for LayoutParams. Attaching happens by hand afterwards, so
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.toolbar_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarActionBinding bind(@NonNull View rootView) {
        // id is reassigned before each nested lookup, so on fall-through it still holds the
        // failing one. For example, with action_icon absent, the back button and container
        // succeed, id becomes R.id.action_icon, the third check fails, and the message names
        // action_icon.
        int id = R.id.back_button;
        ImageView back = ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.custom_view_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.action_icon;
                ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
                if (actionIcon != null) {
                    id = R.id.action_layout;
                    RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
                    if (actionLayout != null) {
                        id = R.id.cart_count;
                        TextView cartCount = ViewBindings.findChildViewById(rootView, id);
                        if (cartCount != null) {
                            // actionIcon and actionLayout are each searched from the root, not one
                            // inside the other. The cast requires the toolbar's root to be a
                            // LinearLayout.
                            return new ToolbarActionBinding((LinearLayout) rootView, back, container,
                                    actionIcon, actionLayout, cartCount);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
