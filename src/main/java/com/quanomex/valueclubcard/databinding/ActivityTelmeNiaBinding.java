/*
 * Binds a layout with a back button, a title and a card number label to typed TextView references
 * under a LinearLayout root. inflate builds the tree from the layout resource and passes its root
 * to bind. bind looks up the three ids in order and throws NullPointerException naming the first
 * one it cannot find.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_telme_nia.xml, written like the generated ones. */
public final class ActivityTelmeNiaBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView backButton;
    @NonNull public final TextView titleLabel;
    /**
     * Found under R.id.label_activity_telme_nia_card_number; like the other two fields, it is a
     * TextView and required.
     */
    @NonNull public final TextView cardNumberLabel;

    private ActivityTelmeNiaBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView titleLabel, @NonNull TextView cardNumberLabel) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleLabel = titleLabel;
        this.cardNumberLabel = cardNumberLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTelmeNiaBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTelmeNiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the root still gets parent's layout params. attachToParent true
        // with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_telme_nia, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTelmeNiaBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so each throw's message carries the resource name of
        // the view that was missing.
        int id;
        id = R.id.action_activity_telme_nia_back;
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_telme_nia_title;
        TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_telme_nia_card_number;
        TextView cardNumberLabel = ViewBindings.findChildViewById(rootView, id);
        if (cardNumberLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the root view is not a LinearLayout.
        return new ActivityTelmeNiaBinding((LinearLayout) rootView, backButton, titleLabel, cardNumberLabel);
    }
}
