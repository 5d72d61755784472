/*
 * Serves three product layouts through one type: each constructor maps its views onto the same
 * fields in its own way and fixes kind at 0, 1 or 2. A caller needs kind to know what a generic
 * field holds. For example, listView is a RecyclerView for kinds 0 and 1 but an ImageView for kind
 * 2. getRoot returns the root LinearLayout for all kinds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomRatingBar;
import eu.garlatra.customer.views.customviews.CustomTagItemsFlow;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * Binding shared by three layouts. {@code kind} tells which constructor built
 * it; what the generic fields hold depends on it.
 */
public final class ProductDetailBinding implements ViewBinding {
    public final int kind;

    @NonNull public final LinearLayout rootView;

    /**
     * A Button for kinds 0 and 1, a RelativeLayout for kind 2.
     */
    @NonNull public final View topView;

    @NonNull public final ImageView thumbnail;

    /**
     * A TextView for kinds 0 and 2, a CustomTextInputEditText for kind 1.
     */
    @NonNull public final View extraView;

    /**
     * Object because kind 0 stores a nested VoucherAmountBinding here, while kind 1 stores a text
     * input and kind 2 an ImageView. Check kind before casting.
     */
    @NonNull public final Object sliderItem;

    @NonNull public final TextView priceLabel;

    @NonNull public final TextView subtitleLabel;

    /**
     * Kind 0 stores a RootLayoutBinding, kind 1 a LinearLayout and kind 2 a plain View.
     */
    @NonNull public final Object pickerItem;

    /**
     * Kind 0 stores a SpecialRequestBinding, kind 1 a CustomRatingBar and kind 2 a RelativeLayout.
     */
    @NonNull public final Object ratingItem;

    @NonNull public final View listView;

    /**
     * Kind 0 stores the second VoucherAmountBinding, kind 1 a CustomTagItemsFlow and kind 2 an
     * ImageView.
     */
    @NonNull public final Object chipItem;

    /**
     * Kind 0 stores a CafeSolBannerBinding, kind 1 a LinearLayout and kind 2 an ImageView.
     */
    @NonNull public final Object footerItem;

    /**
     * Kind 2: of the five image views, the first becomes thumbnail and the rest go to sliderItem,
     * chipItem, footerItem and listView in argument order. The third label becomes extraView.
     */
    public ProductDetailBinding(@NonNull LinearLayout layout, @NonNull ImageView imageView,
        @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView2,
        @NonNull View view, @NonNull RelativeLayout relativeLayout2, @NonNull ImageView imageView3,
        @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull TextView textView,
        @NonNull TextView textView2, @NonNull TextView textView3) {
        this.kind = 2;
        this.rootView = layout;
        this.thumbnail = imageView;
        this.topView = relativeLayout;
        this.sliderItem = imageView2;
        this.pickerItem = view;
        this.ratingItem = relativeLayout2;
        this.chipItem = imageView3;
        this.footerItem = imageView4;
        this.listView = imageView5;
        this.priceLabel = textView;
        this.subtitleLabel = textView2;
        this.extraView = textView3;
    }

    /**
     * Kind 0 keeps four nested bindings as Objects: two VoucherAmountBinding instances in
     * sliderItem and chipItem, the RootLayoutBinding in pickerItem and the banner binding in
     * footerItem. To reach their views, a caller casts each field back to its binding type.
     */
    public ProductDetailBinding(@NonNull LinearLayout layout, @NonNull ImageView imageView,
        @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2,
        @NonNull TextView textView3, @NonNull VoucherAmountBinding voucherAmountBinding,
        @NonNull RootLayoutBinding rootLayoutBinding,
        @NonNull SpecialRequestBinding specialRequestBinding,
        @NonNull VoucherAmountBinding voucherAmountBinding2,
        @NonNull CafeSolBannerBinding cafeSolBannerBinding,
        @NonNull RecyclerView recyclerView) {
        this.kind = 0;
        this.rootView = layout;
        this.thumbnail = imageView;
        this.topView = button;
        this.priceLabel = textView;
        this.subtitleLabel = textView2;
        this.extraView = textView3;
        this.sliderItem = voucherAmountBinding;
        this.pickerItem = rootLayoutBinding;
        this.ratingItem = specialRequestBinding;
        this.chipItem = voucherAmountBinding2;
        this.footerItem = cafeSolBannerBinding;
        this.listView = recyclerView;
    }

    /**
     * Kind 1: the two text inputs go to extraView and sliderItem, the rating bar to ratingItem and
     * the tag flow to chipItem.
     */
    public ProductDetailBinding(@NonNull LinearLayout layout, @NonNull Button button,
        @NonNull ImageView imageView, @NonNull CustomTextInputEditText customTextInputEditText,
        @NonNull CustomTextInputEditText customTextInputEditText2, @NonNull TextView textView,
        @NonNull TextView textView2, @NonNull LinearLayout linearLayout,
        @NonNull CustomRatingBar customRatingBar, @NonNull RecyclerView recyclerView,
        @NonNull CustomTagItemsFlow customTagItemsFlow, @NonNull LinearLayout linearLayout2) {
        this.kind = 1;
        this.rootView = layout;
        this.topView = button;
        this.thumbnail = imageView;
        this.extraView = customTextInputEditText;
        this.sliderItem = customTextInputEditText2;
        this.priceLabel = textView;
        this.subtitleLabel = textView2;
        this.pickerItem = linearLayout;
        this.ratingItem = customRatingBar;
        this.listView = recyclerView;
        this.chipItem = customTagItemsFlow;
        this.footerItem = linearLayout2;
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
}
