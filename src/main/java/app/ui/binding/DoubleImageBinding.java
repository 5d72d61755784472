/*
 * Keeps references to a row's root LinearLayout, its two images and its label, filled in
 * constructor argument order. kind comes from the caller, and getRoot returns the root whatever
 * its value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row with two images and a label.
 */
public final class DoubleImageBinding implements ViewBinding {
    public final int kind;
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView firstImage;
    @NonNull public final ImageView secondImage;
    @NonNull public final TextView label;

    /**
     * firstImage and secondImage have the same type, so passing them in swapped order still
     * compiles and binds each image to the other's field.
     */
    public DoubleImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
                              @NonNull ImageView secondImage, @NonNull TextView label, int i) {
        this.kind = i;
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.label = label;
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
