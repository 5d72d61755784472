package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.Button;

/** View binding of layout/item_view_more.xml (the home list's View more row); MainAdapter finds the view and builds it. */
public final class ViewMoreBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final Button viewMoreButton;

    public ViewMoreBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button viewMoreButton) {
        this.rootLayout = rootLayout;
        this.viewMoreButton = viewMoreButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
