/*
 * Exposes only a row's root LinearLayout. The two constructors differ in whether an ImageView is
 * passed, which sets kind to 0 or 1, and getRoot returns the same root either way.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A plain row that exposes only its root.
 */
public final class SimpleRowBinding implements ViewBinding {
    public final int kind;

    @NonNull public final LinearLayout rootView;

    /**
     * Kind 0 marks this form; the one-argument form gives kind 1.
     */
    public SimpleRowBinding(@NonNull LinearLayout layout, @NonNull ImageView imageView) {
        this.kind = 0;
        this.rootView = layout;
    }

    public SimpleRowBinding(@NonNull LinearLayout linearLayout) {
        this.kind = 1;
        this.rootView = linearLayout;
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
