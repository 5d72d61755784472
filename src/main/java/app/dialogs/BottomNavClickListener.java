/*
 * Click listener that switches a CustomBottomNavigationView to one tab chosen by the mode given at
 * construction. Mode 0 maps to Home, 1 to Wallet, 2 to Offers and 3 to ShopNow, and any other
 * value, negatives included, falls through to More.
 */
package app.dialogs;

import android.view.View;

import eu.garlatra.customer.views.customviews.CustomBottomNavigationView;

public final class BottomNavClickListener implements View.OnClickListener {
    /**
     * Fixed tab selector, so one listener instance always targets the same tab.
     */
    public final int mode;
    public final CustomBottomNavigationView navView;

    public BottomNavClickListener(CustomBottomNavigationView customBottomNavigationView, int i) {
        this.mode = i;
        this.navView = customBottomNavigationView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomBottomNavigationView customBottomNavigationView = this.navView;
        // Example: a listener built with mode 7 matches no case, so the click selects HomeTab.More
        // with the second argument true.
        switch (this.mode) {
            case 0:
                int i = CustomBottomNavigationView.DEFAULT_VALUE;
                customBottomNavigationView.selectItem(HomeTab.Home, true);
                return;
            case 1:
                int i2 = CustomBottomNavigationView.DEFAULT_VALUE;
                customBottomNavigationView.selectItem(HomeTab.Wallet, true);
                return;
            case 2:
                int i3 = CustomBottomNavigationView.DEFAULT_VALUE;
                customBottomNavigationView.selectItem(HomeTab.Offers, true);
                return;
            case 3:
                int i4 = CustomBottomNavigationView.DEFAULT_VALUE;
                customBottomNavigationView.selectItem(HomeTab.ShopNow, true);
                return;
            default:
                int i5 = CustomBottomNavigationView.DEFAULT_VALUE;
                customBottomNavigationView.selectItem(HomeTab.More, true);
                return;
        }
    }
}
