/*
 * Gives typed access to every view of a checkout form built around a card entry widget, so code
 * can read inputs and set labels without looking views up by ID. The single constructor takes all
 * views by position and stores each in the matching field. Every field is final, so a binding
 * always points at the views it was built with. getRoot returns the top-level LinearLayout.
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

import com.stripe.android.view.CardMultilineWidget;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.GiftCardPromotionCode;

/**
 * Checkout form with a Stripe card entry widget.
 */
public final class CardCheckoutBinding implements ViewBinding {
    /**
     * Returned by getRoot as the form's top-level view; it is the first constructor argument.
     */
    @NonNull public final LinearLayout rootView;
    /**
     * One of five Button fields. The constructor fills them from button through button5 in that
     * order, so primaryButton takes the first Button argument and saveButton the last.
     */
    @NonNull public final Button primaryButton;

    @NonNull public final Button secondaryButton;

    /**
     * The four ImageView fields take imageView through imageView4 in order: firstIcon, secondIcon,
     * leftBadge, rightBadge.
     */
    @NonNull public final ImageView firstIcon;

    @NonNull public final ImageView secondIcon;

    @NonNull public final LinearLayout footerLayout;

    @NonNull public final Button payButton;

    @NonNull public final Button cancelButton;

    @NonNull public final LinearLayout cardLayout;

    @NonNull public final LinearLayout formLayout;

    @NonNull public final Button saveButton;

    /**
     * The two check boxes take the first and second CheckBox arguments, in that order.
     */
    @NonNull public final CheckBox rememberCheck;

    @NonNull public final CheckBox saveCheck;

    @NonNull public final LinearLayout promoLayout;

    /**
     * Promotion code view from the app's gift card views, held like any other view reference.
     */
    @NonNull public final GiftCardPromotionCode promoCode;

    @NonNull public final ImageView leftBadge;

    @NonNull public final ImageView rightBadge;

    /**
     * The first of seven CustomTextInputEditText fields. They are filled in argument order, from
     * customTextInputEditText into cardNumberInput through customTextInputEditText7 into
     * phoneInput.
     */
    @NonNull public final CustomTextInputEditText cardNumberInput;

    @NonNull public final CustomTextInputEditText expiryInput;

    @NonNull public final CustomTextInputEditText cvcInput;

    @NonNull public final CustomTextInputEditText nameInput;

    @NonNull public final CustomTextInputEditText postcodeInput;

    @NonNull public final CustomTextInputEditText emailInput;

    @NonNull public final CustomTextInputEditText phoneInput;

    /**
     * The first of nine labels, filled from textView through textView9 in order, with titleLabel
     * first and footerLabel last.
     */
    @NonNull public final TextView titleLabel;

    @NonNull public final TextView subtitleLabel;

    @NonNull public final TextView errorLabel;

    @NonNull public final TextView totalLabel;

    @NonNull public final TextView hintLabel;

    @NonNull public final TextView noteLabel;

    @NonNull public final TextView priceLabel;

    @NonNull public final TextView discountLabel;

    @NonNull public final TextView footerLabel;

    @NonNull public final LinearLayout summaryLayout;

    @NonNull public final LinearLayout detailLayout;

    @NonNull public final LinearLayout infoLayout;

    @NonNull public final LinearLayout actionLayout;

    /**
     * The only RelativeLayout in the form; it takes the sole RelativeLayout argument.
     */
    @NonNull public final RelativeLayout overlayLayout;

    @NonNull public final LinearLayout bottomLayout;

    @NonNull public final ScrollView scrollView;

    /**
     * Card entry widget from the Stripe Android SDK; it is the last constructor argument.
     */
    @NonNull public final CardMultilineWidget cardWidget;

    /**
     * Takes forty-one views in a fixed order that matches the field order. Many parameters share a
     * type, so swapping two arguments of the same class still compiles but binds each view to the
     * other's field.
     */
    public CardCheckoutBinding(@NonNull LinearLayout layout, @NonNull Button button,
        @NonNull Button button2, @NonNull ImageView imageView, @NonNull ImageView imageView2,
        @NonNull LinearLayout linearLayout, @NonNull Button button3, @NonNull Button button4,
        @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
        @NonNull Button button5, @NonNull CheckBox checkBox, @NonNull CheckBox checkBox2,
        @NonNull LinearLayout linearLayout4, @NonNull GiftCardPromotionCode giftCardPromotionCode,
        @NonNull ImageView imageView3, @NonNull ImageView imageView4,
        @NonNull CustomTextInputEditText customTextInputEditText,
        @NonNull CustomTextInputEditText customTextInputEditText2,
        @NonNull CustomTextInputEditText customTextInputEditText3,
        @NonNull CustomTextInputEditText customTextInputEditText4,
        @NonNull CustomTextInputEditText customTextInputEditText5,
        @NonNull CustomTextInputEditText customTextInputEditText6,
        @NonNull CustomTextInputEditText customTextInputEditText7, @NonNull TextView textView,
        @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
        @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
        @NonNull TextView textView8, @NonNull TextView textView9,
        @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
        @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
        @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout9,
        @NonNull ScrollView scrollView2, @NonNull CardMultilineWidget cardMultilineWidget) {
        this.rootView = layout;
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.footerLayout = linearLayout;
        this.payButton = button3;
        this.cancelButton = button4;
        this.cardLayout = linearLayout2;
        this.formLayout = linearLayout3;
        this.saveButton = button5;
        this.rememberCheck = checkBox;
        this.saveCheck = checkBox2;
        this.promoLayout = linearLayout4;
        this.promoCode = giftCardPromotionCode;
        this.leftBadge = imageView3;
        this.rightBadge = imageView4;
        this.cardNumberInput = customTextInputEditText;
        this.expiryInput = customTextInputEditText2;
        this.cvcInput = customTextInputEditText3;
        this.nameInput = customTextInputEditText4;
        this.postcodeInput = customTextInputEditText5;
        this.emailInput = customTextInputEditText6;
        this.phoneInput = customTextInputEditText7;
        this.titleLabel = textView;
        this.subtitleLabel = textView2;
        this.errorLabel = textView3;
        this.totalLabel = textView4;
        this.hintLabel = textView5;
        this.noteLabel = textView6;
        this.priceLabel = textView7;
        this.discountLabel = textView8;
        this.footerLabel = textView9;
        this.summaryLayout = linearLayout5;
        this.detailLayout = linearLayout6;
        this.infoLayout = linearLayout7;
        this.actionLayout = linearLayout8;
        this.overlayLayout = relativeLayout;
        this.bottomLayout = linearLayout9;
        this.scrollView = scrollView2;
        this.cardWidget = cardMultilineWidget;
    }

    /**
     * Always the layout passed first to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() { return rootView; }
}
