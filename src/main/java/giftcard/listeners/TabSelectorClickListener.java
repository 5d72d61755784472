/*
 * Click handler for the two-tab gift amount selector. It sets the selector's selectedTab, gives
 * one amount view the selected background and the other the unselected one, then notifies the
 * selector's tab listener. Action 0 records tab 1 and highlights bottomAmountView. Any other
 * action records tab 2 and highlights topAmountView.
 */
package giftcard.listeners;

import app.ui.binding.VoucherAmountBinding;

import android.content.Context;
import android.view.View;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector;

import compat.ContextCompatHelper;

public final class TabSelectorClickListener implements View.OnClickListener {
    /**
     * Used only to load the tab background drawables.
     */
    public final Context context;
    // 0 selects the first tab, anything else the second
    public final int action;
    public final CustomTabSelector selector;

    public TabSelectorClickListener(CustomTabSelector customTabSelector, Context context, int action) {
        this.action = action;
        this.selector = customTabSelector;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                CustomTabSelector customTabSelector = this.selector;
                // Set before the backgrounds and the callback, so the listener reads the new value
                // through selectedTab.
                customTabSelector.selectedTab = 1;
                VoucherAmountBinding voucherAmountBinding = customTabSelector.binding;
                Context context = this.context;
                // Each binding read is null-checked separately. With no binding, no background
                // changes, but selectedTab is still updated and the listener is still called.
                if (voucherAmountBinding != null) {
                    voucherAmountBinding.bottomAmountView.setBackground(ContextCompatHelper.getDrawable(context, R.drawable.bg_selected_tab_select_gift));
                }
                VoucherAmountBinding currentBinding = customTabSelector.binding;
                if (currentBinding != null) {
                    currentBinding.topAmountView.setBackground(ContextCompatHelper.getDrawable(context, R.drawable.bg_selected_tab_unselect_gift));
                }
                // The listener is optional; when it is null, the click only updates state and
                // backgrounds.
                TabSelectionListener tabSelectionListener = customTabSelector.tabSelectListener;
                if (tabSelectionListener != null) {
                    tabSelectionListener.onTabSelected(customTabSelector.selectedTab);
                    return;
                }
                return;
            }
            default: {
                CustomTabSelector customTabSelector = this.selector;
                // Mirror of the branch above: tab 2 swaps which view gets the selected and
                // unselected backgrounds.
                customTabSelector.selectedTab = 2;
                VoucherAmountBinding voucherAmountBinding = customTabSelector.binding;
                Context context = this.context;
                if (voucherAmountBinding != null) {
                    voucherAmountBinding.bottomAmountView.setBackground(ContextCompatHelper.getDrawable(context, R.drawable.bg_selected_tab_unselect_gift));
                }
                VoucherAmountBinding currentBinding = customTabSelector.binding;
                if (currentBinding != null) {
                    currentBinding.topAmountView.setBackground(ContextCompatHelper.getDrawable(context, R.drawable.bg_selected_tab_select_gift));
                }
                TabSelectionListener tabSelectionListener = customTabSelector.tabSelectListener;
                if (tabSelectionListener != null) {
                    tabSelectionListener.onTabSelected(customTabSelector.selectedTab);
                    return;
                }
                return;
            }
        }
    }
}
