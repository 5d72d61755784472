/*
 * Binds either a navigation drawer layout (variant 0) or a registration form layout (variant 1)
 * into one set of fields. Each constructor fixes its variant and fills the same slots with
 * different views. A slot's declared type must therefore accept the views from both layouts; for
 * example, firstItem holds a DrawerItem in one and a CustomComponentInputView in the other.
 * getRoot returns the drawer root for variant 0 and the form's LinearLayout otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponent;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.DrawerItem;
import eu.garlatra.customer.views.customviews.ToolbarMain;

public final class RegistrationFormBinding implements ViewBinding {
    /**
     * Set only by the constructors, to 0 or 1. getRoot treats any value other than 0 the same as
     * 1.
     */
    public final int layoutVariant;
    public final LinearLayout rootLayout;
    /**
     * Holds the root DrawerLayout in variant 0 and the login Button in variant 1, so it is the
     * root only for variant 0.
     */
    public final View actionView;
    public final ViewGroup container;
    public final LinearLayout firstItem;
    public final ViewGroup secondItem;
    public final ViewGroup thirdItem;
    public final ViewGroup fourthItem;
    public final LinearLayout fifthItem;
    public final ViewGroup sixthItem;
    public final ViewGroup seventhItem;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout eighthItem;
    public final LinearLayout ninthItem;
    public final View firstCheckbox;
    public final View secondCheckbox;
    public final ViewGroup toolbarOrScroll;

    /**
     * Drawer variant. The root DrawerLayout goes to actionView, the inner formLayout goes to
     * rootLayout, and the second DrawerLayout argument goes to container.
     */
    public RegistrationFormBinding(DrawerLayout rootView,
                                   DrawerItem firstItem,
                                   DrawerItem secondItem,
                                   DrawerItem thirdItem,
                                   DrawerItem fourthItem,
                                   DrawerItem fifthItem,
                                   DrawerItem sixthItem,
                                   LinearLayout formLayout,
                                   DrawerItem seventhItem,
                                   DrawerItem eighthItem,
                                   DrawerItem ninthItem,
                                   TextView titleText,
                                   View dividerOne,
                                   DrawerLayout drawerLayout,
                                   TextView subtitleText,
                                   TextView labelText,
                                   View dividerTwo,
                                   ToolbarMain toolbar) {
        this.layoutVariant = 0;
        this.actionView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        // rootLayout here is an inner layout, not the root; getRoot returns actionView instead.
        this.rootLayout = formLayout;
        this.seventhItem = seventhItem;
        this.eighthItem = eighthItem;
        this.ninthItem = ninthItem;
        this.titleText = titleText;
        // The two plain View arguments fill the checkbox slots, which hold CustomCheckbox views in
        // the form variant.
        this.firstCheckbox = dividerOne;
        this.container = drawerLayout;
        this.subtitleText = subtitleText;
        this.secondCheckbox = dividerTwo;
        this.toolbarOrScroll = toolbar;
    }

    /**
     * Form variant. The LinearLayout root sits in rootLayout, which getRoot returns. The remaining
     * views fill the slots in argument order, for example emailInput in firstItem and errorBanner
     * in seventhItem.
     */
    public RegistrationFormBinding(LinearLayout rootView,
                                   Button loginButton,
                                   CountryCodePicker countryCodePicker,
                                   CustomComponentInputView emailInput,
                                   CustomTextInputEditText dayInput,
                                   CustomTextInputEditText monthInput,
                                   CustomTextInputEditText yearInput,
                                   CustomComponentInputView phoneInput,
                                   CustomTextInputEditText mobilePhoneInput,
                                   CustomComponent errorBanner,
                                   TextView postcodeInput,
                                   TextView forgotPasswordText,
                                   LinearLayout dobLayout,
                                   CustomCheckbox addressCheck,
                                   CustomCheckbox termsCheck,
                                   CustomCheckbox signupCheck,
                                   ScrollView toolbar) {
        this.layoutVariant = 1;
        this.rootLayout = rootView;
        this.actionView = loginButton;
        this.container = countryCodePicker;
        this.firstItem = emailInput;
        this.secondItem = dayInput;
        this.thirdItem = monthInput;
        this.fourthItem = yearInput;
        this.fifthItem = phoneInput;
        this.sixthItem = mobilePhoneInput;
        this.seventhItem = errorBanner;
        this.titleText = postcodeInput;
        this.subtitleText = forgotPasswordText;
        this.eighthItem = dobLayout;
        this.ninthItem = addressCheck;
        this.firstCheckbox = termsCheck;
        this.secondCheckbox = signupCheck;
        // The ScrollView fills toolbarOrScroll, the slot that holds ToolbarMain in the drawer
        // variant.
        this.toolbarOrScroll = toolbar;
    }

    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            // The cast back to DrawerLayout holds because only the drawer constructor sets variant
            // 0, and it stores the DrawerLayout root in actionView.
            case 0: return (DrawerLayout) actionView;
            default: return rootLayout;
        }
    }
}
