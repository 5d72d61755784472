/*
 * Keeps every view of the e-gift card selection form in a public final field set once by the
 * constructor, with no lookup of its own; the RelativeLayout root is both a public field and the
 * result of getRoot. The fields mix platform widgets, the custom gift card sections and an
 * ImageSlider from the denzcoskun image slider library, so code that configures the form reaches
 * each part directly through this object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.denzcoskun.imageslider.ImageSlider;

import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount;
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard;
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector;
import eu.garlatra.customer.views.customviews.giftCard.CustomWhoIsEGiftSection;
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector;

/**
 * Views of fragment_quanomex_select_e_gift_card, the e-gift card selection form.
 */
public final class GiftCardSectionBinding implements ViewBinding {
    /**
     * Public here, so callers can read rootView directly as well as through getRoot; both give the
     * same object.
     */
    @NonNull public final RelativeLayout rootView;
    @NonNull public final LinearLayout needHelpLayout;
    @NonNull public final Button anotherGiftCardButton;
    @NonNull public final Button checkoutButton;
    @NonNull public final Button discardChangesButton;
    @NonNull public final Button saveChangesButton;
    @NonNull public final CustomAlertView maxNumberAlert;
    @NonNull public final CheckBox addToAppCheckbox;
    @NonNull public final CustomHowSendGiftCard howSendSection;
    @NonNull public final CustomWhoIsEGiftSection whoIsSection;
    @NonNull public final CustomTabSelector currencyTabSelector;
    @NonNull public final GiftCardSelector giftCardSelector;
    @NonNull public final ImageSlider imageSlider;
    @NonNull public final ImageView currencyInfoImage;
    @NonNull public final CustomGiftCardInputAmount amountInput;
    /**
     * myselfLabel, transactionLimitLabel and totalLabel are all TextViews, told apart only by
     * field name and constructor position.
     */
    @NonNull public final TextView myselfLabel;
    @NonNull public final TextView transactionLimitLabel;
    @NonNull public final TextView totalLabel;
    /**
     * addToAppLayout and addToAppCheckbox are two distinct views held in separate fields.
     */
    @NonNull public final LinearLayout addToAppLayout;
    @NonNull public final ScrollView scrollView;

    /**
     * Twenty positional arguments. Neighbouring parameters of one type (the four Buttons, the
     * three trailing TextViews and the two LinearLayouts) can be swapped without a compile error,
     * which would wire each field to the wrong widget, so keep the order identical to the call
     * site.
     */
    public GiftCardSectionBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout needHelpLayout,
            @NonNull Button anotherGiftCardButton, @NonNull Button checkoutButton,
            @NonNull Button discardChangesButton, @NonNull Button saveChangesButton,
            @NonNull CustomAlertView maxNumberAlert, @NonNull CheckBox addToAppCheckbox,
            @NonNull CustomHowSendGiftCard howSendSection, @NonNull CustomWhoIsEGiftSection whoIsSection,
            @NonNull CustomTabSelector currencyTabSelector, @NonNull GiftCardSelector giftCardSelector,
            @NonNull ImageSlider imageSlider, @NonNull ImageView currencyInfoImage,
            @NonNull CustomGiftCardInputAmount amountInput, @NonNull TextView myselfLabel,
            @NonNull TextView transactionLimitLabel, @NonNull TextView totalLabel,
            @NonNull LinearLayout addToAppLayout, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.needHelpLayout = needHelpLayout;
        this.anotherGiftCardButton = anotherGiftCardButton;
        this.checkoutButton = checkoutButton;
        this.discardChangesButton = discardChangesButton;
        this.saveChangesButton = saveChangesButton;
        this.maxNumberAlert = maxNumberAlert;
        this.addToAppCheckbox = addToAppCheckbox;
        this.howSendSection = howSendSection;
        this.whoIsSection = whoIsSection;
        this.currencyTabSelector = currencyTabSelector;
        this.giftCardSelector = giftCardSelector;
        this.imageSlider = imageSlider;
        this.currencyInfoImage = currencyInfoImage;
        this.amountInput = amountInput;
        this.myselfLabel = myselfLabel;
        this.transactionLimitLabel = transactionLimitLabel;
        this.totalLabel = totalLabel;
        this.addToAppLayout = addToAppLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the rootView field itself, so its type is RelativeLayout rather than View.
        return rootView;
    }
}
