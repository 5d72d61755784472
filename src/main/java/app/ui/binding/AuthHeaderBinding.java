/*
 * Holds direct references to the views of a header row, so callers can reach the image and both
 * labels without looking them up again. The static bind method looks up each child by ID in a
 * fixed order. It builds the binding only when all three children are found; otherwise it throws,
 * naming the first ID it could not find. getRoot hands back the LinearLayout the binding was built
 * around.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;

/**
 * Header row holding an image on the left and two labels.
 */
public final class AuthHeaderBinding implements ViewBinding {
    /**
     * Records which path built the binding: bind passes 2 and the four-argument constructor sets
     * 1. getRoot returns rootView for every value.
     */
    public final int kind;
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView leftImage;
    @NonNull public final TextView titleLabel;
    @NonNull public final TextView rightLabel;

    public AuthHeaderBinding(@NonNull LinearLayout layout, @NonNull ImageView imageView,
        @NonNull TextView textView, @NonNull TextView textView2, int i) {
        this.kind = i;
        this.rootView = layout;
        this.leftImage = imageView;
        this.titleLabel = textView;
        this.rightLabel = textView2;
    }

    /**
     * Takes the title label before the image, the reverse of the other constructor, so each call
     * must follow its own parameter order.
     */
    public AuthHeaderBinding(@NonNull LinearLayout layout, @NonNull TextView textView,
        @NonNull ImageView imageView, @NonNull TextView textView2) {
        this.kind = 1;
        this.rootView = layout;
        this.titleLabel = textView;
        this.leftImage = imageView;
        this.rightLabel = textView2;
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

    @NonNull
    public static AuthHeaderBinding bind(@NonNull View view) {
        // missingId is moved to each ID just before that ID is looked up, so a null result leaves
        // it naming the view that is missing. Example: if the image is found but the right label
        // is not, the message names label_auth_header_right.
        int missingId = R.id.img_auth_header_left;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.img_auth_header_left);
        if (imageView != null) {
            missingId = R.id.label_auth_header_right;
            TextView textView = ViewBindings.findChildViewById(view, R.id.label_auth_header_right);
            if (textView != null) {
                missingId = R.id.label_auth_header_title;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.label_auth_header_title);
                if (textView2 != null) {
                    // The title lookup goes into the titleLabel slot and the right-label lookup
                    // into rightLabel. The passed view must itself be a LinearLayout, or the cast
                    // throws ClassCastException.
                    return new AuthHeaderBinding((LinearLayout) view, imageView, textView2, textView, 2);
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
