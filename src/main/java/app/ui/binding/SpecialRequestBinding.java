/*
 * One class holds the views of several layouts. Each constructor or bind fills only its own
 * layout's fields and sets every other final field to null, so callers must read only the fields
 * of the layout they bound. The ScrollView constructor covers the force-add-email form, and bind
 * looks up the email verification views and passes them to the private constructor. Another public
 * constructor takes the payment summary views, and a fourth delegates to that one with nulls
 * before setting the mutable nutrition fields. getRoot returns whichever root the chosen path
 * stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.views.customviews.CodeInput;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.CustomStorePrice;

/**
 * Shared binding of three layouts: fragment_quanomex_id_force_add_email (the constructor, used by
 * ForceEmailFragment), fragment_quanomex_email_verification (bind, used by
 * EmailVerificationFragment) and item_order_information_payment_summary (the order confirmation's
 * payment summary). The fields of the other layouts stay null.
 */
public final class SpecialRequestBinding implements ViewBinding {
    /**
     * Typed View because the roots differ: a ScrollView from the first constructor and a
     * LinearLayout from the others.
     */
    private final View rootView;
    // fragment_quanomex_id_force_add_email
    public final Button logoutButton;
    public final Button nextButton;
    public final LinearLayout needHelpLayout;
    public final CustomTextInputEditText emailInput;
    public final TextView descriptionLabel;
    public final TextView titleLabel; // and fragment_quanomex_email_verification's title
    // fragment_quanomex_email_verification
    public final TextView emailLabel;
    public final CodeInput codeInput;
    public final TextView errorLabel;
    public final Button submitButton;
    public final Button resendButton;
    // item_order_information_payment_summary
    public final LinearLayout couponsContainer;
    public final ImageView estTotalImage;
    public final CustomStorePrice deliveryPrice;
    public final CustomStorePrice depositPrice;
    public final CustomStorePrice subtotalPrice;
    public final TextView totalPriceText;

    /**
     * Fills the six force-add-email fields and nulls the verification and payment summary fields;
     * the nutrition fields keep their default null.
     */
    public SpecialRequestBinding(ScrollView root, Button logoutButton, Button nextButton, LinearLayout needHelpLayout,
            CustomTextInputEditText emailInput, TextView descriptionLabel, TextView titleLabel) {
        this.rootView = root;
        this.logoutButton = logoutButton;
        this.nextButton = nextButton;
        this.needHelpLayout = needHelpLayout;
        this.emailInput = emailInput;
        this.descriptionLabel = descriptionLabel;
        this.titleLabel = titleLabel;
        this.emailLabel = null;
        this.codeInput = null;
        this.errorLabel = null;
        this.submitButton = null;
        this.resendButton = null;
        this.couponsContainer = null;
        this.estTotalImage = null;
        this.deliveryPrice = null;
        this.depositPrice = null;
        this.subtotalPrice = null;
        this.totalPriceText = null;
    }

    /**
     * Private, so only bind reaches it; titleLabel is the one field this layout shares with the
     * force-add-email layout.
     */
    private SpecialRequestBinding(LinearLayout root, TextView emailLabel, CodeInput codeInput, TextView errorLabel,
            Button submitButton, Button resendButton, TextView titleLabel) {
        this.rootView = root;
        this.logoutButton = null;
        this.nextButton = null;
        this.needHelpLayout = null;
        this.emailInput = null;
        this.descriptionLabel = null;
        this.titleLabel = titleLabel;
        this.emailLabel = emailLabel;
        this.codeInput = codeInput;
        this.errorLabel = errorLabel;
        this.submitButton = submitButton;
        this.resendButton = resendButton;
        this.couponsContainer = null;
        this.estTotalImage = null;
        this.deliveryPrice = null;
        this.depositPrice = null;
        this.subtotalPrice = null;
        this.totalPriceText = null;
    }

    /** Binds item_order_information_payment_summary (the order confirmation's payment summary). */
    // custom_product_nutrition_view (CustomProductNutritionView); set by its constructor only
    public LinearLayout container;
    /**
     * Non-final so they can be assigned after the delegated constructor call below; on every other
     * path they stay at the default null.
     */
    public TextView txtSingleTitle;
    public TextView txtFirstTitle;
    public TextView txtSecondTitle;
    public LinearLayout singleHeader;
    public LinearLayout doubleHeader;

    public SpecialRequestBinding(LinearLayout root, LinearLayout container, TextView txtSingleTitle,
            TextView txtFirstTitle, TextView txtSecondTitle, LinearLayout singleHeader, LinearLayout doubleHeader,
            int kind) {
        // The (LinearLayout) cast on the second argument picks the payment summary constructor,
        // since the private verification constructor needs a TextView there; a bare null would
        // match both and fail to compile. With all nulls, that call leaves every final field
        // except rootView null.
        this(root, (LinearLayout) null, null, null, null, null, null);
        // These assignments must follow this(...), which Java requires to be the first statement.
        this.container = container;
        this.txtSingleTitle = txtSingleTitle;
        this.txtFirstTitle = txtFirstTitle;
        this.txtSecondTitle = txtSecondTitle;
        this.singleHeader = singleHeader;
        this.doubleHeader = doubleHeader;
    }

    /**
     * Fills only the six payment summary fields plus the root; the nutrition constructor also
     * comes through here with all six of them null.
     */
    public SpecialRequestBinding(LinearLayout root, LinearLayout couponsContainer, ImageView estTotalImage,
            CustomStorePrice deliveryPrice, CustomStorePrice depositPrice, CustomStorePrice subtotalPrice,
            TextView totalPriceText) {
        this.rootView = root;
        this.logoutButton = null;
        this.nextButton = null;
        this.needHelpLayout = null;
        this.emailInput = null;
        this.descriptionLabel = null;
        this.titleLabel = null;
        this.emailLabel = null;
        this.codeInput = null;
        this.errorLabel = null;
        this.submitButton = null;
        this.resendButton = null;
        this.couponsContainer = couponsContainer;
        this.estTotalImage = estTotalImage;
        this.deliveryPrice = deliveryPrice;
        this.depositPrice = depositPrice;
        this.subtotalPrice = subtotalPrice;
        this.totalPriceText = totalPriceText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds fragment_quanomex_email_verification. */
    public static SpecialRequestBinding bind(View rootView) {
        // Each lookup reuses id, so when a view is missing, id still names that view; the checks
        // run in the order below and stop at the first miss.
        int id = R.id.label_fragment_quanomex_email_verification_email;
        TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
        if (emailLabel != null) {
            id = R.id.code_input_fragment_quanomex_email_verification;
            CodeInput codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput != null) {
                id = R.id.label_fragment_quanomex_email_verification_error;
                TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
                if (errorLabel != null) {
                    id = R.id.action_fragment_quanomex_email_verification_submit;
                    Button submitButton = ViewBindings.findChildViewById(rootView, id);
                    if (submitButton != null) {
                        id = R.id.action_fragment_quanomex_email_verification_resend;
                        Button resendButton = ViewBindings.findChildViewById(rootView, id);
                        if (resendButton != null) {
                            id = R.id.label_fragment_quanomex_email_verification_title;
                            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
                            if (titleLabel != null) {
                                // Reached only when all six views are found; the cast needs the
                                // verification layout's root to be a LinearLayout, or it throws
                                // ClassCastException.
                                return new SpecialRequestBinding((LinearLayout) rootView, emailLabel, codeInput,
                                        errorLabel, submitButton, resendButton, titleLabel);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the code input is absent, id holds
        // code_input_fragment_quanomex_email_verification and the NullPointerException message
        // ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
