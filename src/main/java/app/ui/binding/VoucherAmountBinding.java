/*
 * Binds a voucher amount layout by finding its two amount labels under a root view. It fails fast
 * with the resource name of the first label that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quanomex.valueclubcard.R;

import views.ViewFinder;

public final class VoucherAmountBinding implements ViewBinding {
    public final int layoutVariant;
    public final LinearLayout rootLayout;
    public final TextView bottomAmountView;
    public final TextView topAmountView;

    public VoucherAmountBinding(LinearLayout rootView,
                                TextView bottomAmountView,
                                TextView topAmountView,
                                int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootLayout = rootView;
        this.bottomAmountView = bottomAmountView;
        this.topAmountView = topAmountView;
    }

    public static VoucherAmountBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it still names the view that was
        // not found. For example, if the bottom label exists but the top one does not, the message
        // names the top amount ID.
        missingId: {
            id = R.id.label_custom_quanomex_voucher_bottom_amount;
            TextView bottomAmountView = (TextView) ViewFinder.findChildView(rootView, id);
            if (bottomAmountView == null) {
                break missingId;
            }
            id = R.id.label_custom_quanomex_voucher_top_amount;
            TextView topAmountView = (TextView) ViewFinder.findChildView(rootView, id);
            if (topAmountView == null) {
                break missingId;
            }
            // bind always records variant 1. The cast throws ClassCastException if the root is not
            // a LinearLayout.
            return new VoucherAmountBinding((LinearLayout) rootView, bottomAmountView, topAmountView, 1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Every branch returns rootLayout, so the variant has no effect on the root.
        switch (layoutVariant) {
            case 0: return rootLayout;
            case 1: return rootLayout;
            case 2: return rootLayout;
            case 3: return rootLayout;
            case 4: return rootLayout;
            case 5: return rootLayout;
            default: return rootLayout;
        }
    }
}
