/*
 * Binds the ID verification layout, which has a title label, a CustomTextInputEditText input and a
 * continue button under a LinearLayout root. inflate creates the view tree from the layout
 * resource and passes its root to bind. bind looks up the three children by ID in a fixed order
 * and keeps them in final fields, so later code reads the fields and shows the tree through
 * getRoot.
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
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/** View binding of layout/fragment_id_verification.xml, written like the generated ones. */
public final class FragmentIdVerificationBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView titleLabel;
    /**
     * The input view is stored as content, while bind finds it under the user name input ID.
     */
    @NonNull public final CustomTextInputEditText content;
    @NonNull public final Button continueButton;

    private FragmentIdVerificationBinding(@NonNull LinearLayout rootView, @NonNull TextView titleLabel, @NonNull CustomTextInputEditText content, @NonNull Button continueButton) {
        this.rootView = rootView;
        this.titleLabel = titleLabel;
        this.content = content;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIdVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout's root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIdVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root rather than the
        // parent, which bind needs; attaching happens by addView below only when requested.
        View root = inflater.inflate(R.layout.fragment_id_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdVerificationBinding bind(@NonNull View rootView) {
        // Each lookup is checked for null at once and throws, so the first missing child stops the
        // binding. Its resource name ends the NullPointerException message; for example, it names
        // input_fragment_id_verification_user_name when the title is present but the input is not.
        int id;
        id = R.id.label_fragment_id_verification_title;
        TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_fragment_id_verification_user_name;
        CustomTextInputEditText content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_fragment_id_verification_continue;
        Button continueButton = ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only when all three lookups succeed; it throws ClassCastException if the root is
        // not a LinearLayout.
        return new FragmentIdVerificationBinding((LinearLayout) rootView, titleLabel, content, continueButton);
    }
}
