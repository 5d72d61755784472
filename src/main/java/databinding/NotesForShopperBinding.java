/*
 * Gives the shopper-notes bottom sheet typed access to its close icon, notes input, permanent
 * checkbox and save button. inflate creates the layout and passes it to bind, which finds the four
 * views in a fixed order and stops at the first one missing by throwing. Because the constructor
 * is private, every instance has passed that full lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * Views of bottom_sheet_notes_for_shopper: the notes input, the "keep for next orders" checkbox,
 * save and close.
 */
public final class NotesForShopperBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView closeButton;
    @NonNull public final CustomTextInputEditText notesInput;
    @NonNull public final CustomCheckbox permanentCheckbox;
    @NonNull public final Button saveButton;

    private NotesForShopperBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
            @NonNull CustomTextInputEditText notesInput, @NonNull CustomCheckbox permanentCheckbox,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.notesInput = notesInput;
        this.permanentCheckbox = permanentCheckbox;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesForShopperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and adds the root to parent only when asked, so bind always
        // gets the layout's own root. Asking to attach with a null parent fails in addView.
        View root = inflater.inflate(R.layout.bottom_sheet_notes_for_shopper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesForShopperBinding bind(@NonNull View rootView) {
        // The lookups are nested, so each runs only after the previous one succeeded. id is
        // reassigned before every lookup, so on failure it names the first missing view. For
        // example, if the checkbox is absent, the error carries the checkbox's ID and the save
        // button is never searched for.
        int id = R.id.action_notes_for_shopper_close;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.input_notes_for_shopper;
            CustomTextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
            if (notesInput != null) {
                id = R.id.checkbox_notes_for_shopper_permanent;
                CustomCheckbox permanentCheckbox = ViewBindings.findChildViewById(rootView, id);
                if (permanentCheckbox != null) {
                    id = R.id.action_notes_for_shopper_save;
                    Button saveButton = ViewBindings.findChildViewById(rootView, id);
                    if (saveButton != null) {
                        // The cast requires the layout's top element to be a LinearLayout,
                        // otherwise ClassCastException is thrown.
                        return new NotesForShopperBinding((LinearLayout) rootView, closeButton, notesInput,
                                permanentCheckbox, saveButton);
                    }
                }
            }
        }
        // Every failed branch falls through to here. getResourceName converts the ID left in id
        // into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
