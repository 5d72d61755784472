/*
 * Binds the zoom image layout: a LinearLayout root holding a close ImageView and a ViewPager. The
 * inflate overloads lead into bind. bind looks up the two children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_zoom_image.xml, written like the generated ones. */
public final class ActivityZoomImageBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView actionZoomImageClose;
    /**
     * The view under pager_zoom_image must be an androidx ViewPager or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull public final ViewPager pagerZoomImage;

    private ActivityZoomImageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView actionZoomImageClose,
            @NonNull ViewPager pagerZoomImage) {
        this.rootView = rootView;
        this.actionZoomImageClose = actionZoomImageClose;
        this.pagerZoomImage = pagerZoomImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params for the root, and the addView below attaches it.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_zoom_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityZoomImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_zoom_image_close;
            ImageView actionZoomImageClose = ViewBindings.findChildViewById(rootView, id);
            if (actionZoomImageClose == null) {
                break missingId;
            }
            id = R.id.pager_zoom_image;
            ViewPager pagerZoomImage = ViewBindings.findChildViewById(rootView, id);
            if (pagerZoomImage == null) {
                break missingId;
            }
            // The root cast happens only after both lookups succeed, so a non-LinearLayout root
            // fails here with ClassCastException.
            return new ActivityZoomImageBinding((LinearLayout) rootView, actionZoomImageClose, pagerZoomImage);
        }
        // Example: if only pager_zoom_image is absent, the first lookup passes, id is left at
        // R.id.pager_zoom_image, and that resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
