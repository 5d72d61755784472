package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.ImageView;

/** View binding of layout/item_quanomex_home_add_address.xml (the home list's Add address banner); MainAdapter finds the view and builds it. */
public final class AddAddressBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final ImageView addAddressImage;

    public AddAddressBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView addAddressImage) {
        this.rootLayout = rootLayout;
        this.addAddressImage = addAddressImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
