/*
 * Holds a FrameLayout root and its single ImageView, with a caller-chosen kind. getRoot returns
 * the FrameLayout for every kind value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Frame holding a single icon.
 */
public final class FrameImageBinding implements ViewBinding {
    /**
     * Stored as given. Any value, negatives included, leads getRoot to the same root.
     */
    public final int kind;
    @NonNull public final FrameLayout rootView;
    @NonNull public final ImageView icon;

    public FrameImageBinding(@NonNull FrameLayout layout, @NonNull ImageView imageView, int i) {
        this.kind = i;
        this.rootView = layout;
        this.icon = imageView;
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
