/*
 * Carries the views of the gift amount input as final public fields, filled by a constructor whose
 * parameter names differ from the field names. The constructor maps quantity, quantityInfo,
 * customAmount, amount1 to amount4 and popular onto fields named by position, so readers must go
 * through this mapping. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardQuantitySelector;

/**
 * Views of custom_input_gift_amount_view: the quantity selector, its info icon, the custom amount
 * field and the four preset amounts with the "popular" label.
 */
public final class GiftAmountInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final CustomGiftCardQuantitySelector primaryView;
    @NonNull
    public final ImageView contentView;
    @NonNull
    public final CustomTextInputEditText inputField;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView secondaryView;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView checkboxView;
    @NonNull
    public final TextView footerView;

    /**
     * Nine positional arguments; the four amount TextViews share a type, so passing them out of
     * order compiles and reorders the presets.
     */
    public GiftAmountInputBinding(@NonNull LinearLayout rootView,
                                  @NonNull CustomGiftCardQuantitySelector quantity,
                                  @NonNull ImageView quantityInfo,
                                  @NonNull CustomTextInputEditText customAmount,
                                  @NonNull TextView amount1,
                                  @NonNull TextView amount2,
                                  @NonNull TextView amount3,
                                  @NonNull TextView amount4,
                                  @NonNull TextView popular) {
        this.rootView = rootView;
        this.primaryView = quantity;
        this.contentView = quantityInfo;
        this.inputField = customAmount;
        // titleText, secondaryView, actionButton and checkboxView hold the first to fourth preset
        // amount labels, in that order, whatever their names suggest.
        this.titleText = amount1;
        this.secondaryView = amount2;
        this.actionButton = amount3;
        this.checkboxView = amount4;
        // footerView holds the popular label.
        this.footerView = popular;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
