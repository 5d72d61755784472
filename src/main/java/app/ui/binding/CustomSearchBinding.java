/*
 * Binds a search field whose root RelativeLayout holds an icon, a text input and a clickable
 * label. bind looks up the three children by ID in order and throws a NullPointerException naming
 * the first one it cannot find. On success the root is stored twice, as rootView and as
 * rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;

/**
 * Search field: an icon, a text input and a clickable label.
 */
public final class CustomSearchBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;
    @NonNull public final ImageView searchIcon;
    @NonNull public final EditText searchInput;
    @NonNull public final TextView searchClick;
    @NonNull public final RelativeLayout rootLayout;

    public CustomSearchBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout root2,
        @NonNull ImageView imageView, @NonNull EditText editText, @NonNull TextView textView) {
        this.rootView = root;
        this.searchIcon = imageView;
        this.searchInput = editText;
        this.searchClick = textView;
        this.rootLayout = root2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomSearchBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException even when every child is present.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        // missingId is moved to each ID just before that ID is looked up. Example: if the icon
        // exists but the input does not, the message names inputCustomSearch.
        int missingId = R.id.imgCustomSearch;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.imgCustomSearch);
        if (imageView != null) {
            missingId = R.id.inputCustomSearch;
            EditText editText = ViewBindings.findChildViewById(view, R.id.inputCustomSearch);
            if (editText != null) {
                missingId = R.id.inputCustomSearchClick;
                TextView textView = ViewBindings.findChildViewById(view, R.id.inputCustomSearchClick);
                if (textView != null) {
                    // The same RelativeLayout is passed as both root and root2, so rootView and
                    // rootLayout refer to one view.
                    return new CustomSearchBinding(relativeLayout, relativeLayout, imageView, editText, textView);
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
