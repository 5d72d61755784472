/*
 * Wraps date_input.xml's LinearLayout root and its permanent checkbox. inflate creates the views
 * and always passes the result to bind, which looks up the checkbox and builds the binding through
 * the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.views.customviews.CustomCheckbox;

/**
 * Binding of date_input.xml: the delivery-instructions form's checkbox that keeps the
 * instruction as a favourite.
 */
public final class DateInputBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final CustomCheckbox checkboxView;

    private DateInputBinding(@NonNull LinearLayout rootView, @NonNull CustomCheckbox checkboxView) {
        this.rootView = rootView;
        this.checkboxView = checkboxView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which bind needs; attaching, when asked, is then done by hand.
        View root = inflater.inflate(R.layout.date_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateInputBinding bind(@NonNull View rootView) {
        int id = R.id.checkbox_date_input_permanent;
        // Searches the children of rootView for the checkbox id; a null result means the layout
        // lacks that view.
        CustomCheckbox checkboxView = ViewBindings.findChildViewById(rootView, id);
        if (checkboxView != null) {
            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new DateInputBinding((LinearLayout) rootView, checkboxView);
        }
        // The exception message carries the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
