/*
 * Focus listener that validates a CustomTextInputEditText when it loses focus, and otherwise
 * resets its error state.
 */
package app.dialogs;

import android.view.View;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final CustomTextInputEditText editText;
    public final int focusFlag;

    public EditTextFocusListener(CustomTextInputEditText customTextInputEditText, int i) {
        this.editText = customTextInputEditText;
        this.focusFlag = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        CustomTextInputEditText customTextInputEditText = this.editText;
        // Losing focus with optionFlag false stores focusFlag as minLength, turns off
        // onlyValidation and runs validate, returning before any reset.
        if (!z) {
            if (!customTextInputEditText.optionFlag) {
                customTextInputEditText.minLength = this.focusFlag;
                customTextInputEditText.onlyValidation = false;
                customTextInputEditText.validate();
                return;
            }
        } else {
            int i = CustomTextInputEditText.defaultFlag;
        }
        // Reached on gaining focus, or on losing it while optionFlag is true; in both cases the
        // error state is reset.
        customTextInputEditText.resetErrorState();
    }
}
