package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of an information sheet: close image, confirm button, page indicator and pager.
 * variant records which sheet layout was bound; every variant's root is rootView.
 */
public final class SheetViewBinding implements ViewBinding {
    public final int variant;
    @NonNull public final LinearLayout rootView;
    @NonNull public final View image;
    @NonNull public final View button;
    @NonNull public final View indicator;
    @NonNull public final View pager;

    public SheetViewBinding(@NonNull LinearLayout rootView, @NonNull View image, @NonNull View button,
            @NonNull View indicator, @NonNull View pager, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.image = image;
        this.button = button;
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
