/*
 * Binds a small voucher card: five text views for the available-soon action and the expiry,
 * return, reward and valid labels, plus a nested binding for the amount area. inflate creates the
 * card and passes it to bind. bind resolves the six ids in order, wraps the amount view with
 * VoucherAmountBinding.bind and returns the result. A missing id ends in an exception naming it,
 * and getRoot returns the card's LinearLayout.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.VoucherAmountBinding;
import com.quanomex.valueclubcard.R;

/**
 * View binding of layout/item_quanomex_voucher_small_horizontal.xml (a small voucher card of the
 * club home's horizontal voucher row), written like the generated ones. The value and spend
 * amounts are the included VoucherAmountBinding.
 */
public final class ItemQuanomexVoucherSmallHorizontalBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView actionItemQuanomexVoucherSmallAvailableSoon;
    @NonNull public final TextView labelItemQuanomexVoucherSmallExpiresText;
    @NonNull public final TextView labelItemQuanomexVoucherSmallReturn;
    @NonNull public final TextView labelItemQuanomexVoucherSmallRewardVoucher;
    @NonNull public final TextView labelItemQuanomexVoucherSmallValid;
    /**
     * A binding object, not a view: it wraps the view found under
     * voucher_item_quanomex_voucher_small, and the amount views are reached through it.
     */
    @NonNull public final VoucherAmountBinding voucherItemQuanomexVoucherSmall;

    private ItemQuanomexVoucherSmallHorizontalBinding(@NonNull LinearLayout rootView,
            @NonNull TextView actionItemQuanomexVoucherSmallAvailableSoon,
            @NonNull TextView labelItemQuanomexVoucherSmallExpiresText,
            @NonNull TextView labelItemQuanomexVoucherSmallReturn,
            @NonNull TextView labelItemQuanomexVoucherSmallRewardVoucher,
            @NonNull TextView labelItemQuanomexVoucherSmallValid,
            @NonNull VoucherAmountBinding voucherItemQuanomexVoucherSmall) {
        this.rootView = rootView;
        this.actionItemQuanomexVoucherSmallAvailableSoon = actionItemQuanomexVoucherSmallAvailableSoon;
        this.labelItemQuanomexVoucherSmallExpiresText = labelItemQuanomexVoucherSmallExpiresText;
        this.labelItemQuanomexVoucherSmallReturn = labelItemQuanomexVoucherSmallReturn;
        this.labelItemQuanomexVoucherSmallRewardVoucher = labelItemQuanomexVoucherSmallRewardVoucher;
        this.labelItemQuanomexVoucherSmallValid = labelItemQuanomexVoucherSmallValid;
        this.voucherItemQuanomexVoucherSmall = voucherItemQuanomexVoucherSmall;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuanomexVoucherSmallHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so nothing is attached and the root gets no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuanomexVoucherSmallHorizontalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. When attachToParent is true it must be
        // non-null, since the addView call below would otherwise throw NullPointerException.
        View root = inflater.inflate(R.layout.item_quanomex_voucher_small_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuanomexVoucherSmallHorizontalBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its id before searching, and a null result breaks out with that id
        // still set. For example, if the reward and valid labels are both absent, the reward
        // label's id is reported because its lookup runs first.
        missingId: {
            id = R.id.action_item_quanomex_voucher_small_available_soon;
            TextView availableSoon = ViewBindings.findChildViewById(rootView, id);
            if (availableSoon == null) {
                break missingId;
            }
            id = R.id.label_item_quanomex_voucher_small_expires_text;
            TextView expiresText = ViewBindings.findChildViewById(rootView, id);
            if (expiresText == null) {
                break missingId;
            }
            id = R.id.label_item_quanomex_voucher_small_return;
            TextView returnText = ViewBindings.findChildViewById(rootView, id);
            if (returnText == null) {
                break missingId;
            }
            id = R.id.label_item_quanomex_voucher_small_reward_voucher;
            TextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) {
                break missingId;
            }
            id = R.id.label_item_quanomex_voucher_small_valid;
            TextView validText = ViewBindings.findChildViewById(rootView, id);
            if (validText == null) {
                break missingId;
            }
            id = R.id.voucher_item_quanomex_voucher_small;
            // Fetched as plain View because only the nested binding needs its contents; the view
            // found here is the one VoucherAmountBinding.bind works on.
            View amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }
            // VoucherAmountBinding.bind runs only after all six ids are found. The LinearLayout
            // cast requires the card's root to be that type, or it throws ClassCastException.
            return new ItemQuanomexVoucherSmallHorizontalBinding((LinearLayout) rootView, availableSoon, expiresText,
                    returnText, rewardText, validText, VoucherAmountBinding.bind(amount));
        }
        // The message uses the resolved resource name, for example one ending in
        // id/label_item_quanomex_voucher_small_valid when only that label is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
