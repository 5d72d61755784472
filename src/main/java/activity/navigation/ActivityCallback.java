/*
 * Runs one setup step when an activity's context becomes available, chosen by the integer id given
 * at construction. Most ids cast the host to one specific activity class and call its inject
 * method, while id 6 configures the AppCompat delegate instead. The id must match the host's real
 * class, or the cast throws ClassCastException before any setup runs.
 */
package activity.navigation;


import app.activity.BaseActivity;

import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity;
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity;
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity;
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity;
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity;
import eu.garlatra.customer.views.activities.cart.CartActivity;
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity;
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity;
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity;
import eu.garlatra.customer.views.activities.coupon.CouponActivity;
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity;
import eu.garlatra.customer.views.activities.vouchers.DiscountCouponActivity;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public final class ActivityCallback implements OnContextAvailableListener {
    /**
     * Picks the switch branch; it is final, so one callback performs the same step on every call.
     */
    public final int id;
    /**
     * Stored as the general AppCompatActivity type and cast to the concrete class only inside the
     * branch that needs it.
     */
    public final AppCompatActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.id) {
            case 0:
                ((DiscountCouponActivity) this.activity).inject();
                return;
            case 1:
                ((AccountDetailsActivity) this.activity).inject();
                return;
            case 2:
                ((AccountDetailsEditActivity) this.activity).inject();
                return;
            case 3:
                ((AddressAddActivity) this.activity).inject();
                return;
            case 4:
                ((AddressLookupActivity) this.activity).inject();
                return;
            case 5:
                ((AuthorizationActivity) this.activity).inject();
                return;
            // This case casts nothing and works on any AppCompatActivity host: it installs the
            // view factory and applies the day/night mode saved under "androidx:appcompat".
            case 6: {
                AppCompatActivity host = this.activity;
                AppCompatDelegate delegate = host.getDelegate();
                // The view factory is installed before onCreate, the order AppCompatActivity
                // itself uses; consumeRestoredStateForKey hands back the saved bundle once and
                // gives null on a fresh start.
                delegate.installViewFactory();
                delegate.onCreate(host.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
            }
            case 7:
                ((BaseActivity) this.activity).inject();
                return;
            case 8:
                ((CartActivity) this.activity).inject();
                return;
            case 9:
                ((CategoriesTreeActivity) this.activity).inject();
                return;
            case 10:
                ((ChangePasswordActivity) this.activity).inject();
                return;
            case 11:
                ((CheckoutActivity) this.activity).inject();
                return;
            case 12:
                ((CouponActivity) this.activity).inject();
                return;
            // Catches every id not listed above, including negatives and values over 12, so a
            // wrong id casts the host to CustomTipActivity rather than doing nothing.
            default:
                ((CustomTipActivity) this.activity).inject();
                return;
        }
    }

    public ActivityCallback(AppCompatActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }
}
