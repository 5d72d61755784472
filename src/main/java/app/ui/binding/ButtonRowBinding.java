/*
 * Holds a row's root LinearLayout and its one action button, with kind telling which constructor
 * built it. getRoot returns the root whatever kind holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row with a single action button.
 */
public final class ButtonRowBinding implements ViewBinding {
    /**
     * Chosen by the caller in the three-argument constructor and fixed at 2 by the other one. It
     * does not change what getRoot returns.
     */
    public final int kind;

    @NonNull public final LinearLayout rootView;

    @NonNull public final Button actionButton;

    public ButtonRowBinding(@NonNull LinearLayout layout, @NonNull Button button, int i) {
        this.kind = i;
        this.rootView = layout;
        this.actionButton = button;
    }

    public ButtonRowBinding(@NonNull LinearLayout layout, @NonNull Button button, @NonNull TextView textView) {
        this.kind = 2;
        this.rootView = layout;
        this.actionButton = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (kind) {
            case 0: return rootView;
            case 1: return rootView;
            default: return rootView;
        }
    }
}
