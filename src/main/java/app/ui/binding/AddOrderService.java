/*
 * Holds the views of the receipt layout as public final fields, so a screen reaches each one
 * directly instead of searching the view tree. Every view comes in through the one constructor and
 * is stored as given, never replaced afterwards. getRoot hands back rootView as the top of the
 * layout, and implementing ViewBinding lets the object go wherever that interface is expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_quanomex_gift_card_purchase_success, the gift card purchase receipt.
 */
public final class AddOrderService implements ViewBinding {
    /**
     * The same view getRoot returns, so callers can use either.
     */
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView closeButton;
    @NonNull public final Button sendCardButton;
    @NonNull public final LinearLayout addressLayout;
    @NonNull public final LinearLayout cardsContainer;
    @NonNull public final ImageView bankImage;
    @NonNull public final TextView cardNumberLabel;
    @NonNull public final TextView emailLabel;
    @NonNull public final TextView discountAmountLabel;
    @NonNull public final TextView discountNameLabel;
    @NonNull public final TextView orderIdLabel;
    @NonNull public final TextView subtotalAmountLabel;
    @NonNull public final TextView totalAmountLabel;
    @NonNull public final TextView titleLabel;
    /**
     * The six address text views are kept as separate fields, each set once in the constructor in
     * the order the parameters list them.
     */
    @NonNull public final TextView textAddressLine1;
    @NonNull public final TextView textAddressLine2;
    @NonNull public final TextView textCountry;
    @NonNull public final TextView textCounty;
    @NonNull public final TextView textPostcode;
    @NonNull public final TextView textTownOrCity;
    @NonNull public final LinearLayout discountLayout;
    /**
     * Declared as a plain View, so whatever view type the layout places there fits without a cast.
     */
    @NonNull public final View divider;
    @NonNull public final LinearLayout subtotalLayout;

    /**
     * Parameters are positional and many share the TextView type, so swapping two of them still
     * compiles but binds each field to the wrong view; a caller must keep this exact order.
     */
    public AddOrderService(@NonNull LinearLayout rootView,
            @NonNull ImageView closeButton,
            @NonNull Button sendCardButton,
            @NonNull LinearLayout addressLayout,
            @NonNull LinearLayout cardsContainer,
            @NonNull ImageView bankImage,
            @NonNull TextView cardNumberLabel,
            @NonNull TextView emailLabel,
            @NonNull TextView discountAmountLabel,
            @NonNull TextView discountNameLabel,
            @NonNull TextView orderIdLabel,
            @NonNull TextView subtotalAmountLabel,
            @NonNull TextView totalAmountLabel,
            @NonNull TextView titleLabel,
            @NonNull TextView textAddressLine1,
            @NonNull TextView textAddressLine2,
            @NonNull TextView textCountry,
            @NonNull TextView textCounty,
            @NonNull TextView textPostcode,
            @NonNull TextView textTownOrCity,
            @NonNull LinearLayout discountLayout,
            @NonNull View divider,
            @NonNull LinearLayout subtotalLayout) {
        // Each field is assigned once here; being final, none can be pointed at another view
        // later.
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.sendCardButton = sendCardButton;
        this.addressLayout = addressLayout;
        this.cardsContainer = cardsContainer;
        this.bankImage = bankImage;
        this.cardNumberLabel = cardNumberLabel;
        this.emailLabel = emailLabel;
        this.discountAmountLabel = discountAmountLabel;
        this.discountNameLabel = discountNameLabel;
        this.orderIdLabel = orderIdLabel;
        this.subtotalAmountLabel = subtotalAmountLabel;
        this.totalAmountLabel = totalAmountLabel;
        this.titleLabel = titleLabel;
        this.textAddressLine1 = textAddressLine1;
        this.textAddressLine2 = textAddressLine2;
        this.textCountry = textCountry;
        this.textCounty = textCounty;
        this.textPostcode = textPostcode;
        this.textTownOrCity = textTownOrCity;
        this.discountLayout = discountLayout;
        this.divider = divider;
        this.subtotalLayout = subtotalLayout;
    }

    /**
     * The return type is narrowed from View to LinearLayout, so callers get the root's layout type
     * without casting while the interface is still met.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
