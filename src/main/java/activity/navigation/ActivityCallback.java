package activity.navigation;

import androidx.activity.ComponentActivity;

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

import q.n_2;
import q.r;

/**
 * Each id is bound to one activity class. The cast in the matching case throws ClassCastException
 * if the activity passed in is of another type.
 */
public final class ActivityCallback implements m.b_2 {
    public final int id;
    public final n_2 activity;

    @Override
    public final void a(ComponentActivity componentActivity) {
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
            // This case casts nothing and works on any n_2 host. It calls the delegate's b()
            // before reading the saved-state entry keyed "androidx:appcompat" and e() after it.
            case 6: {
                n_2 host = this.activity;
                r delegate = host.getDelegate();
                delegate.b();
                host.getSavedStateRegistry().a("androidx:appcompat");
                delegate.e();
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
            // Every id outside 0 to 12 lands here, so an unknown id fails on the CustomTipActivity
            // cast rather than on the id itself.
            default:
                ((CustomTipActivity) this.activity).inject();
                return;
        }
    }

    public ActivityCallback(n_2 activity, int i) {
        this.id = i;
        this.activity = activity;
    }
}
