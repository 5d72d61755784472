/*
 * Pairs a row's root LinearLayout with an action button and a custom text input. The constructor
 * sets these once, along with a caller-chosen kind, and getRoot returns the root for every kind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * A text-entry field with an action button.
 */
public final class InputRowBinding implements ViewBinding {
    /**
     * Not checked against any range; getRoot's switch sends every value to rootView.
     */
    public final int kind;
    @NonNull public final LinearLayout rootView;
    @NonNull public final Button actionButton;
    @NonNull public final CustomTextInputEditText inputField;

    public InputRowBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
            @NonNull CustomTextInputEditText inputField, int i) {
        this.kind = i;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.inputField = inputField;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (kind) {
            case 0: return rootView;
            default: return rootView;
        }
    }
}
