/*
 * Holds the four views of the wallet's voucher section header with their LinearLayout root, so an
 * adapter can reach them through one object instead of repeating lookups. The constructor only
 * stores the references it is given. It does no lookup and no null check, so the caller must pass
 * views that belong to this root.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/item_quanomex_wallet_vouchers_section.xml (the wallet's voucher section
 * header). WalletAdapter finds the views itself and builds the binding from them.
 */
public final class VoucherSectionBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which is the one accessor the ViewBinding
     * contract requires.
     */
    @NonNull private final LinearLayout rootView;
    /** action_quanomex_voucher_section_history */
    @NonNull public final TextView historyButton;
    /** action_item_quanomex_wallet_vouchers_section_info */
    @NonNull public final ImageView infoIcon;
    /** label_quanomex_wallet_voucher_section_value */
    @NonNull public final TextView valueLabel;
    /** label_item_quanomex_vouchers_section_empty */
    @NonNull public final TextView emptyLabel;

    public VoucherSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView historyButton,
            @NonNull ImageView infoIcon, @NonNull TextView valueLabel, @NonNull TextView emptyLabel) {
        this.rootView = rootView;
        this.historyButton = historyButton;
        this.infoIcon = infoIcon;
        this.valueLabel = valueLabel;
        this.emptyLabel = emptyLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
