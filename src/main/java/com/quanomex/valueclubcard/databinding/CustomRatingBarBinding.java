/*
 * Holds a label TextView and five star ImageViews under a LinearLayout root. The caller finds the
 * views and supplies them through the public constructor.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/custom_rating_bar.xml, written like the generated ones.
 * CustomRatingBar looks the views up itself and builds it through the constructor.
 */
public final class CustomRatingBarBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView label;
    @NonNull public final ImageView star1;
    @NonNull public final ImageView star2;
    @NonNull public final ImageView star3;
    @NonNull public final ImageView star4;
    @NonNull public final ImageView star5;

    /**
     * Stores each reference as passed, with no null checks. Because the five star parameters share
     * one type, their argument order decides which field gets which star.
     */
    public CustomRatingBarBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
            @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
            @NonNull ImageView star4, @NonNull ImageView star5) {
        this.rootView = rootView;
        this.label = label;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
