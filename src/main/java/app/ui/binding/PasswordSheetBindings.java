package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * The views of fragment_bottom_sheet_input (the password sheet of BottomSheetFragment mode 1):
 * action is the close icon, actionBtn the confirm button, field the password input, basis the
 * title.
 */
public final class PasswordSheetBindings implements ViewBinding {
    public final int variant;
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView action;
    @NonNull public final Button actionBtn;
    @NonNull public final CustomTextInputEditText field;
    @NonNull public final TextView basis;

    public PasswordSheetBindings(@NonNull ConstraintLayout rootView, @NonNull ImageView action,
            @NonNull Button actionBtn, @NonNull CustomTextInputEditText field, @NonNull TextView basis,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.action = action;
        this.actionBtn = actionBtn;
        this.field = field;
        this.basis = basis;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
