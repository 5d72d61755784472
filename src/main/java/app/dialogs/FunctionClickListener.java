/*
 * Click listener that runs a stored Kotlin no-argument function on each click; the mode chosen at
 * construction selects a branch, but mode 0 and all other values both just invoke the function.
 */
package app.dialogs;

import android.view.View;

import eu.garlatra.customer.views.customviews.CustomComponentInputView;

import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Invoked once per click; its return value is discarded.
     */
    public final Function0 function;

    public FunctionClickListener(Function0 function0, int i) {
        this.mode = i;
        this.function = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function0 function0 = this.function;
        switch (this.mode) {
            case 0:
                int i = CustomComponentInputView.DEFAULT_VALUE;
                function0.invoke();
                return;
            default:
                int i2 = CustomComponentInputView.DEFAULT_VALUE;
                function0.invoke();
                return;
        }
    }
}
