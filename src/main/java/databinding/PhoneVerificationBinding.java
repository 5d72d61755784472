/*
 * Binds the phone verification screen. inflate builds the layout, then bind looks up twelve views
 * by ID in a fixed order and throws, naming the resource, at the first one absent. The private
 * constructor stores them and copies three of them into second fields, so the picker, the
 * dial-code input and the phone field are each reachable under two names. An instance therefore
 * exists only when every required view was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hbb20.CountryCodePicker;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/** View binding of layout/activity_phone_verification.xml, written like the generated ones. */
public final class PhoneVerificationBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView backButton;
    @NonNull public final LinearLayout containerLayout;
    @NonNull public final CountryCodePicker countryCodePicker;
    /**
     * Filled from the input_activity_phone_verification_code ID, not the phone ID. The phone ID
     * goes to editPhone, and inputComponent refers to this same view.
     */
    @NonNull public final CustomComponentInputView inputPhone;
    @NonNull public final CustomTextInputEditText editPhone;
    @NonNull public final Button sendButton;
    @NonNull public final LinearLayout footerContainer;
    @NonNull public final TextView codeLabel;
    @NonNull public final CustomTextInputEditText codeInput;
    @NonNull public final Button verifyButton;
    @NonNull public final TextView changeNumberLabel;
    /**
     * Filled from the label_activity_phone_verification_error ID.
     */
    @NonNull public final TextView labelOne;
    /** The names the screen's listeners and observers give the picker, the dial code and the phone field. */
    @NonNull public final CountryCodePicker countryPicker;
    @NonNull public final CustomComponentInputView inputComponent;
    @NonNull public final CustomTextInputEditText primaryInput;

    /**
     * Takes thirteen arguments, the root first. The three alias fields have no parameters of their
     * own and are derived inside the constructor.
     */
    private PhoneVerificationBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull LinearLayout containerLayout, @NonNull CountryCodePicker countryCodePicker, @NonNull CustomComponentInputView inputPhone, @NonNull CustomTextInputEditText editPhone, @NonNull Button sendButton, @NonNull LinearLayout footerContainer, @NonNull TextView codeLabel, @NonNull CustomTextInputEditText codeInput, @NonNull Button verifyButton, @NonNull TextView changeNumberLabel, @NonNull TextView labelOne) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.containerLayout = containerLayout;
        this.countryCodePicker = countryCodePicker;
        this.inputPhone = inputPhone;
        this.editPhone = editPhone;
        this.sendButton = sendButton;
        this.footerContainer = footerContainer;
        this.codeLabel = codeLabel;
        this.codeInput = codeInput;
        this.verifyButton = verifyButton;
        this.changeNumberLabel = changeNumberLabel;
        this.labelOne = labelOne;
        // These assignments make each alias the same object as its original field. Anything set
        // through countryPicker, such as a listener, therefore acts on countryCodePicker. Both
        // names stay in step because every field is final.
        this.countryPicker = countryCodePicker;
        this.inputComponent = inputPhone;
        this.primaryInput = editPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the returned root is never attached to anything.
     */
    @NonNull
    public static PhoneVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent only on request. attachToParent true
        // with a null parent throws in addView.
        View root = inflater.inflate(R.layout.activity_phone_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneVerificationBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so a failure message names exactly that view. For
        // example, a missing send button reports the resource name of
        // action_activity_phone_verification_send.
        int id;
        id = R.id.action_activity_phone_verification_back;
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        // Each view is checked right after its lookup and fails at once, so views after a missing
        // one are never searched.
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_activity_phone_verification_phone;
        LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
        if (containerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The library's picker view is found with the same generic lookup; the declared type only
        // sets the type the result is returned as.
        id = R.id.ccp_activity_phone_verification;
        CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
        if (countryCodePicker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_phone_verification_code;
        CustomComponentInputView inputPhone = ViewBindings.findChildViewById(rootView, id);
        if (inputPhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_phone_verification_phone;
        CustomTextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
        if (editPhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_phone_verification_send;
        Button sendButton = ViewBindings.findChildViewById(rootView, id);
        if (sendButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_activity_phone_verification_code;
        LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
        if (footerContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_phone_verification_code;
        TextView codeLabel = ViewBindings.findChildViewById(rootView, id);
        if (codeLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_phone_verification_sms_code;
        CustomTextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
        if (codeInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_phone_verification_verify;
        Button verifyButton = ViewBindings.findChildViewById(rootView, id);
        if (verifyButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_activity_phone_verification_change_number;
        TextView changeNumberLabel = ViewBindings.findChildViewById(rootView, id);
        if (changeNumberLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // This is the last of the twelve lookups; reaching the return below means every required
        // view was present.
        id = R.id.label_activity_phone_verification_error;
        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Casts the root to LinearLayout, which throws ClassCastException if the layout's top
        // element is another type. The three alias fields are filled inside the constructor.
        return new PhoneVerificationBinding((LinearLayout) rootView, backButton, containerLayout, countryCodePicker, inputPhone, editPhone, sendButton, footerContainer, codeLabel, codeInput, verifyButton, changeNumberLabel, labelOne);
    }
}
