/*
 * Holds the views of one checkout option row, all passed in and stored once by the constructor.
 * The icon and the three labels are public for the caller to fill in. The root stays private and
 * is reached only through getRoot.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of custom_checkout_choose_option: the right-hand icon and the description, error and
 * title labels of one checkout option row.
 */
public final class CheckoutChooseOptionBinding implements ViewBinding {
    /**
     * Private, unlike the child views, so the row's container is reached only as a View through
     * getRoot.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView desc;
    @NonNull public final TextView errorText;
    @NonNull public final TextView title;

    /**
     * Only stores the references, so each view must already be found in the row's layout by the
     * caller.
     */
    public CheckoutChooseOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                                       @NonNull TextView desc, @NonNull TextView errorText,
                                       @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.desc = desc;
        this.errorText = errorText;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
