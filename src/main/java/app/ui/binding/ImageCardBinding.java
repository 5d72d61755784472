/*
 * Holds a row's root LinearLayout and the one ImageView inside it. getRoot returns the root passed
 * to the constructor, and both references stay fixed once set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row holding a single image.
 */
public final class ImageCardBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView image;

    public ImageCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() { return rootView; }
}
