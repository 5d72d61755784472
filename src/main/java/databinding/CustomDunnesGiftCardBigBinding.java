/*
 * Groups the views of one gift card page, so the code filling the carousel reaches the delete
 * action, barcode image and text labels through one object. The public constructor only stores
 * what it is given, with no lookup or check. The caller must therefore supply views from the same
 * inflated layout. rootView and container arrive as separate arguments, and nothing here checks
 * that they refer to the same view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of custom_quanomex_gift_card_big, one gift card page of the wallet carousel: delete action,
 * barcode image, balance, number, label and PIN. The root is also the tinted card container.
 */
public final class CustomDunnesGiftCardBigBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView actionCustomQuanomexGiftCardBigDelete;
    @NonNull public final LinearLayout container;
    @NonNull public final ImageView imgCustomQuanomexGiftCardBarcode;
    @NonNull public final TextView labelCustomQuanomexGiftCardBalance;
    @NonNull public final TextView labelCustomQuanomexGiftCardBarcode;
    @NonNull public final TextView labelCustomQuanomexGiftCardLabel;
    @NonNull public final TextView labelCustomQuanomexGiftCardPin;

    /**
     * Four arguments share the TextView type, so passing them in the wrong order still compiles
     * but shows the wrong text. barcode fills the number label labelCustomQuanomexGiftCardBarcode,
     * while barcodeImage fills the ImageView.
     */
    public CustomDunnesGiftCardBigBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
            @NonNull LinearLayout container, @NonNull ImageView barcodeImage, @NonNull TextView balance,
            @NonNull TextView barcode, @NonNull TextView label, @NonNull TextView pin) {
        this.rootView = rootView;
        this.actionCustomQuanomexGiftCardBigDelete = delete;
        this.container = container;
        this.imgCustomQuanomexGiftCardBarcode = barcodeImage;
        this.labelCustomQuanomexGiftCardBalance = balance;
        this.labelCustomQuanomexGiftCardBarcode = barcode;
        this.labelCustomQuanomexGiftCardLabel = label;
        this.labelCustomQuanomexGiftCardPin = pin;
    }

    /**
     * Returns exactly the LinearLayout passed as rootView, the view a caller attaches to a pager
     * or list.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
