/*
 * Binds the notes-for-shopper screen, giving typed access to a back toolbar, a text input, an
 * action text, a checkbox and a save button under a LinearLayout root. inflate turns the layout
 * into views and delegates to bind. bind checks the five children in a fixed order through nested
 * null tests. Only when every lookup succeeds does it build the object; otherwise control falls
 * out of the nesting to a single throw.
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
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/** View binding of layout/activity_notes_for_shopper.xml, written like the generated ones. */
public final class ActivityNotesForShopperBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ToolbarBack backToolbar;
    @NonNull public final CustomTextInputEditText notesInput;
    @NonNull public final TextView actionText;
    @NonNull public final CustomCheckbox checkboxView;
    @NonNull public final Button saveButton;

    private ActivityNotesForShopperBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarBack backToolbar, @NonNull CustomTextInputEditText notesInput,
            @NonNull TextView actionText, @NonNull CustomCheckbox checkboxView,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.backToolbar = backToolbar;
        this.notesInput = notesInput;
        this.actionText = actionText;
        this.checkboxView = checkboxView;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotesForShopperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the parent, if given, only shapes the root's layout parameters.
     * With true, it must be non-null, since addView is called on it.
     */
    @NonNull
    public static ActivityNotesForShopperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_notes_for_shopper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotesForShopperBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup just made, and each nested test stops at the first
        // null, so id still names the missing view when control reaches the throw. Example: if
        // notes_input is absent, id is R.id.notes_input, and action_text, checkbox_view and
        // save_button are never looked up.
        int id = R.id.back_toolbar;
        ToolbarBack backToolbar = ViewBindings.findChildViewById(rootView, id);
        if (backToolbar != null) {
            id = R.id.notes_input;
            CustomTextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
            if (notesInput != null) {
                id = R.id.action_text;
                TextView actionText = ViewBindings.findChildViewById(rootView, id);
                if (actionText != null) {
                    id = R.id.checkbox_view;
                    CustomCheckbox checkboxView = ViewBindings.findChildViewById(rootView, id);
                    if (checkboxView != null) {
                        id = R.id.save_button;
                        Button saveButton = ViewBindings.findChildViewById(rootView, id);
                        if (saveButton != null) {
                            return new ActivityNotesForShopperBinding((LinearLayout) rootView,
                                    backToolbar, notesInput, actionText, checkboxView, saveButton);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
