/*
 * Click listener that flips the checked state of the first view in a ContentBinding, so each click
 * toggles that checkbox. Mode 0 and the default branch perform the same toggle.
 */
package app.dialogs;

import android.view.View;
import android.widget.CheckBox;

import app.ui.binding.ContentBinding;

import eu.garlatra.customer.views.customviews.CustomCheckbox;

public final class CheckboxClickListener implements View.OnClickListener {
    public final int mode;
    public final ContentBinding binding;

    public CheckboxClickListener(ContentBinding contentBinding, int i) {
        this.mode = i;
        this.binding = contentBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentBinding contentBinding = this.binding;
        switch (this.mode) {
            case 0:
                int i = CustomCheckbox.DEFAULT_VALUE;
                View view2 = contentBinding.firstView;
                ((CheckBox) view2).setChecked(!((CheckBox) view2).isChecked());
                return;
            default:
                int i2 = CustomCheckbox.DEFAULT_VALUE;
                View view3 = contentBinding.firstView;
                ((CheckBox) view3).setChecked(!((CheckBox) view3).isChecked());
                return;
        }
    }
}
