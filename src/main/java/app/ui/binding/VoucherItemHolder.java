/*
 * Inflates or binds one page of the big voucher carousel and exposes its root, terms label, share
 * icon and share button. inflate creates the page and passes it to bind, which looks the three
 * children up by ID and builds the holder only when all three exist. When a view is missing, bind
 * throws an exception naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanomex.valueclubcard.R;

/**
 * View binding of item_custom_quanomex_voucher_big (one page of the big voucher carousel): the card
 * itself (drawn into the shared image), its terms line, the share icon and the share button.
 */
public final class VoucherItemHolder implements ViewBinding {
    @NonNull public final LinearLayout itemCustomQuanomexVoucherBig;
    @NonNull public final TextView termsText;
    @NonNull public final ImageView shareIcon;
    @NonNull public final Button shareButton;

    /**
     * Private, so every holder comes from bind, which has already checked that each child view
     * exists.
     */
    private VoucherItemHolder(@NonNull LinearLayout root, @NonNull TextView termsText,
                              @NonNull ImageView shareIcon, @NonNull Button shareButton) {
        this.itemCustomQuanomexVoucherBig = root;
        this.termsText = termsText;
        this.shareIcon = shareIcon;
        this.shareButton = shareButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return itemCustomQuanomexVoucherBig;
    }

    @NonNull
    public static VoucherItemHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The page is inflated with attachToRoot false, then added by hand. With true, inflate
        // would return the parent instead of the page, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.item_custom_quanomex_voucher_big, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoucherItemHolder bind(@NonNull View rootView) {
        // id always holds the ID of the last lookup. When bind fails, it therefore names the first
        // missing view: if the terms label is found but the share icon is not, id is the share
        // icon's ID.
        int id = R.id.label_item_custom_quanomex_voucher_big_terms;
        TextView termsText = rootView.findViewById(id);
        if (termsText != null) {
            id = R.id.img_item_custom_quanomex_voucher_big_share;
            ImageView shareIcon = rootView.findViewById(id);
            if (shareIcon != null) {
                id = R.id.action_item_custom_quanomex_voucher_big_share;
                Button shareButton = rootView.findViewById(id);
                if (shareButton != null) {
                    // The root is cast to LinearLayout, so a layout with a different root type
                    // throws ClassCastException here.
                    return new VoucherItemHolder((LinearLayout) rootView, termsText, shareIcon, shareButton);
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for a readable error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
