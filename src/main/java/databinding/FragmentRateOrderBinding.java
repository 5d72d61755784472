/*
 * Holds the order-rating screen's views together with its root. These are the confirm and close
 * actions, the comment and custom-tip inputs, the title and tip-name labels, the star bar, the tip
 * list, the tag group and two inner layouts. Nothing here inflates or searches for views. The only
 * way in is the public constructor, which assigns each argument to its matching final field once,
 * so an instance never changes which views it points at.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomRatingBar;
import eu.garlatra.customer.views.customviews.CustomTagItemsFlow;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * View binding of layout/fragment_rate_order.xml, written like the generated ones.
 * RateOrderFragment looks the views up itself and builds it through the constructor.
 */
public final class FragmentRateOrderBinding implements ViewBinding {
    /**
     * Private and returned by getRoot. viewActivityRateRoot is a separate public field, and the
     * constructor does not check whether the two are the same view.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button actionActivityRateShopperConfirm;
    @NonNull public final ImageView actionBottomSheetMessageClose;
    @NonNull public final CustomTextInputEditText commentEditText;
    @NonNull public final CustomTextInputEditText customTipEditText;
    @NonNull public final TextView labelActivityRateOrderTipName;
    @NonNull public final TextView labelActivityRateOrderTitle;
    @NonNull public final LinearLayout layoutActivityRateBottomButtons;
    @NonNull public final CustomRatingBar ratingbarActivityRateShopper;
    @NonNull public final RecyclerView recyclerActivityAdjustTip;
    @NonNull public final CustomTagItemsFlow tagGradeTagGroup;
    @NonNull public final LinearLayout viewActivityRateRoot;

    /**
     * Several parameters share a type: three LinearLayouts, two TextViews and two
     * CustomTextInputEditTexts. Swapping same-typed arguments compiles but silently binds the
     * wrong view, so callers must follow this exact parameter order.
     */
    public FragmentRateOrderBinding(@NonNull LinearLayout rootView,
            @NonNull Button actionActivityRateShopperConfirm,
            @NonNull ImageView actionBottomSheetMessageClose,
            @NonNull CustomTextInputEditText commentEditText,
            @NonNull CustomTextInputEditText customTipEditText,
            @NonNull TextView labelActivityRateOrderTipName,
            @NonNull TextView labelActivityRateOrderTitle,
            @NonNull LinearLayout layoutActivityRateBottomButtons,
            @NonNull CustomRatingBar ratingbarActivityRateShopper,
            @NonNull RecyclerView recyclerActivityAdjustTip,
            @NonNull CustomTagItemsFlow tagGradeTagGroup,
            @NonNull LinearLayout viewActivityRateRoot) {
        this.rootView = rootView;
        this.actionActivityRateShopperConfirm = actionActivityRateShopperConfirm;
        this.actionBottomSheetMessageClose = actionBottomSheetMessageClose;
        this.commentEditText = commentEditText;
        this.customTipEditText = customTipEditText;
        this.labelActivityRateOrderTipName = labelActivityRateOrderTipName;
        this.labelActivityRateOrderTitle = labelActivityRateOrderTitle;
        this.layoutActivityRateBottomButtons = layoutActivityRateBottomButtons;
        this.ratingbarActivityRateShopper = ratingbarActivityRateShopper;
        this.recyclerActivityAdjustTip = recyclerActivityAdjustTip;
        this.tagGradeTagGroup = tagGradeTagGroup;
        this.viewActivityRateRoot = viewActivityRateRoot;
    }

    /**
     * Returns the rootView argument, not viewActivityRateRoot or layoutActivityRateBottomButtons.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
