/*
 * Holds eighteen views of the order tracker layout plus its LinearLayout root. These are five star
 * images, six labels, three section layouts and four state item views. It has no inflate or bind
 * methods, so whoever builds it must find each view and pass it to the public constructor in
 * parameter order. The fields are final, so a binding stays tied to the views it was given.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/custom_order_tracker.xml, written like the generated ones.
 * CustomOrderTracker looks the views up itself and builds it through the constructor.
 */
public final class CustomOrderTrackerBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * Five separate star fields rather than an array or list. Code that updates stars by index has
     * to map the index to the matching field itself.
     */
    @NonNull public final ImageView imgCustomOrderTrackerStar1;
    @NonNull public final ImageView imgCustomOrderTrackerStar2;
    @NonNull public final ImageView imgCustomOrderTrackerStar3;
    @NonNull public final ImageView imgCustomOrderTrackerStar4;
    @NonNull public final ImageView imgCustomOrderTrackerStar5;
    @NonNull public final TextView labelCustomOrderTrackerDeliveryEstimationTitle;
    @NonNull public final TextView labelCustomOrderTrackerDeliveryTime;
    @NonNull public final TextView labelCustomOrderTrackerOrderItemsPrice;
    @NonNull public final TextView labelCustomOrderTrackerOrderNumber;
    @NonNull public final TextView labelCustomOrderTrackerOrderProgress;
    @NonNull public final TextView labelCustomOrderTrackerShopperName;
    @NonNull public final LinearLayout layoutCustomOrderTrackerProgress;
    @NonNull public final LinearLayout layoutCustomOrderTrackerRateSection;
    @NonNull public final LinearLayout layoutCustomOrderTrackerRateSectionRated;
    /**
     * Typed as plain View, so any widget class in the layout can fill these four fields. Only the
     * caller's lookup decides what they are.
     */
    @NonNull public final View stateItemOrderTracker1;
    @NonNull public final View stateItemOrderTracker2;
    @NonNull public final View stateItemOrderTracker3;
    @NonNull public final View stateItemOrderTracker4;

    /**
     * Parameters are positional and repeat the same types. Passing star2 where star1 is expected,
     * or swapping two labels or two state views, compiles and silently binds the wrong view.
     * Nothing here checks for null; the annotations do not enforce it at runtime.
     */
    public CustomOrderTrackerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgCustomOrderTrackerStar1, @NonNull ImageView imgCustomOrderTrackerStar2,
            @NonNull ImageView imgCustomOrderTrackerStar3, @NonNull ImageView imgCustomOrderTrackerStar4,
            @NonNull ImageView imgCustomOrderTrackerStar5,
            @NonNull TextView labelCustomOrderTrackerDeliveryEstimationTitle,
            @NonNull TextView labelCustomOrderTrackerDeliveryTime,
            @NonNull TextView labelCustomOrderTrackerOrderItemsPrice,
            @NonNull TextView labelCustomOrderTrackerOrderNumber,
            @NonNull TextView labelCustomOrderTrackerOrderProgress,
            @NonNull TextView labelCustomOrderTrackerShopperName,
            @NonNull LinearLayout layoutCustomOrderTrackerProgress,
            @NonNull LinearLayout layoutCustomOrderTrackerRateSection,
            @NonNull LinearLayout layoutCustomOrderTrackerRateSectionRated,
            @NonNull View stateItemOrderTracker1, @NonNull View stateItemOrderTracker2,
            @NonNull View stateItemOrderTracker3, @NonNull View stateItemOrderTracker4) {
        this.rootView = rootView;
        this.imgCustomOrderTrackerStar1 = imgCustomOrderTrackerStar1;
        this.imgCustomOrderTrackerStar2 = imgCustomOrderTrackerStar2;
        this.imgCustomOrderTrackerStar3 = imgCustomOrderTrackerStar3;
        this.imgCustomOrderTrackerStar4 = imgCustomOrderTrackerStar4;
        this.imgCustomOrderTrackerStar5 = imgCustomOrderTrackerStar5;
        this.labelCustomOrderTrackerDeliveryEstimationTitle = labelCustomOrderTrackerDeliveryEstimationTitle;
        this.labelCustomOrderTrackerDeliveryTime = labelCustomOrderTrackerDeliveryTime;
        this.labelCustomOrderTrackerOrderItemsPrice = labelCustomOrderTrackerOrderItemsPrice;
        this.labelCustomOrderTrackerOrderNumber = labelCustomOrderTrackerOrderNumber;
        this.labelCustomOrderTrackerOrderProgress = labelCustomOrderTrackerOrderProgress;
        this.labelCustomOrderTrackerShopperName = labelCustomOrderTrackerShopperName;
        this.layoutCustomOrderTrackerProgress = layoutCustomOrderTrackerProgress;
        this.layoutCustomOrderTrackerRateSection = layoutCustomOrderTrackerRateSection;
        this.layoutCustomOrderTrackerRateSectionRated = layoutCustomOrderTrackerRateSectionRated;
        this.stateItemOrderTracker1 = stateItemOrderTracker1;
        this.stateItemOrderTracker2 = stateItemOrderTracker2;
        this.stateItemOrderTracker3 = stateItemOrderTracker3;
        this.stateItemOrderTracker4 = stateItemOrderTracker4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Covariant override of ViewBinding.getRoot, so callers get the LinearLayout without a
        // cast.
        return rootView;
    }
}
