/*
 * Binds the sign-up form layout to typed references: name, email, password, phone and referral
 * inputs, a country code picker, dial code and birthday input views, a postcode component, the
 * mediastore label, two checkboxes, and the register, back and sign-in actions. inflate builds the
 * tree from the layout resource and hands its root to bind. bind looks up seventeen ids in a fixed
 * order and stops at the first missing one by throwing NullPointerException with its resource
 * name. When all are found, the constructor stores them with the root, which is also exposed as
 * scrollActivitySignup.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hbb20.CountryCodePicker;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponent;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/** View binding of layout/activity_sign_up.xml, written like the generated ones. */
public final class ActivitySignUpBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;
    /**
     * Not looked up by id. The constructor assigns it the same ScrollView as rootView, so this
     * field and getRoot() always return one object.
     */
    @NonNull public final ScrollView scrollActivitySignup;
    @NonNull public final TextView actionActivitySignupBack;
    @NonNull public final CustomTextInputEditText inputActivitySignupFirstName;
    @NonNull public final CustomTextInputEditText inputActivitySignupLastName;
    @NonNull public final CustomTextInputEditText inputActivitySignupEmail;
    @NonNull public final CustomTextInputEditText inputActivitySignupPassword;
    /**
     * Looked up by R.id.layout_activity_signup_phone as a LinearLayout. bind requires it even
     * though it is a layout and not an input.
     */
    @NonNull public final LinearLayout layoutActivitySignupPhone;
    @NonNull public final CountryCodePicker countryCodePicker;
    /**
     * inputActivitySignupDialCode and inputActivitySignupBirthday are CustomComponentInputView,
     * not CustomTextInputEditText like the other inputs, so code reading them must use that type's
     * API.
     */
    @NonNull public final CustomComponentInputView inputActivitySignupDialCode;
    @NonNull public final CustomTextInputEditText inputActivitySignupPhone;
    @NonNull public final CustomComponentInputView inputActivitySignupBirthday;
    /**
     * Despite the label prefix, this field is typed CustomComponent, and bind requires it like
     * every other field.
     */
    @NonNull public final CustomComponent labelActivitySignupPostcode;
    @NonNull public final CustomTextInputEditText inputActivitySignupReferral;
    @NonNull public final TextView labelActivitySignupMediastore;
    @NonNull public final CustomCheckbox checkboxActivitySignupConsent;
    @NonNull public final CustomCheckbox checkboxActivitySignupBiometrics;
    @NonNull public final Button actionActivitySignupRegister;
    @NonNull public final TextView actionActivitySignupSignIn;

    /**
     * Takes eighteen arguments, the root plus seventeen looked-up views. scrollActivitySignup has
     * no parameter of its own because it reuses the root.
     */
    private ActivitySignUpBinding(@NonNull ScrollView rootView, @NonNull TextView actionActivitySignupBack, @NonNull CustomTextInputEditText inputActivitySignupFirstName, @NonNull CustomTextInputEditText inputActivitySignupLastName, @NonNull CustomTextInputEditText inputActivitySignupEmail, @NonNull CustomTextInputEditText inputActivitySignupPassword, @NonNull LinearLayout layoutActivitySignupPhone, @NonNull CountryCodePicker countryCodePicker, @NonNull CustomComponentInputView inputActivitySignupDialCode, @NonNull CustomTextInputEditText inputActivitySignupPhone, @NonNull CustomComponentInputView inputActivitySignupBirthday, @NonNull CustomComponent labelActivitySignupPostcode, @NonNull CustomTextInputEditText inputActivitySignupReferral, @NonNull TextView labelActivitySignupMediastore, @NonNull CustomCheckbox checkboxActivitySignupConsent, @NonNull CustomCheckbox checkboxActivitySignupBiometrics, @NonNull Button actionActivitySignupRegister, @NonNull TextView actionActivitySignupSignIn) {
        this.rootView = rootView;
        // Same reference as rootView, not a separate view found in bind.
        this.scrollActivitySignup = rootView;
        this.actionActivitySignupBack = actionActivitySignupBack;
        this.inputActivitySignupFirstName = inputActivitySignupFirstName;
        this.inputActivitySignupLastName = inputActivitySignupLastName;
        this.inputActivitySignupEmail = inputActivitySignupEmail;
        this.inputActivitySignupPassword = inputActivitySignupPassword;
        this.layoutActivitySignupPhone = layoutActivitySignupPhone;
        this.countryCodePicker = countryCodePicker;
        this.inputActivitySignupDialCode = inputActivitySignupDialCode;
        this.inputActivitySignupPhone = inputActivitySignupPhone;
        this.inputActivitySignupBirthday = inputActivitySignupBirthday;
        this.labelActivitySignupPostcode = labelActivitySignupPostcode;
        this.inputActivitySignupReferral = inputActivitySignupReferral;
        this.labelActivitySignupMediastore = labelActivitySignupMediastore;
        this.checkboxActivitySignupConsent = checkboxActivitySignupConsent;
        this.checkboxActivitySignupBiometrics = checkboxActivitySignupBiometrics;
        this.actionActivitySignupRegister = actionActivitySignupRegister;
        this.actionActivitySignupSignIn = actionActivitySignupSignIn;
    }

    /**
     * Returns the ScrollView root, the same object held in scrollActivitySignup.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes null and false, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so parent can supply layout params, then adds the root only when
        // attachToParent is true. In that case parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View rootView) {
        // Lookups run in the order the constructor takes its arguments. id always holds the one
        // just searched, so each throw names exactly the view that was absent.
        int id;
        id = R.id.action_activity_signup_back;
        TextView actionActivitySignupBack = ViewBindings.findChildViewById(rootView, id);
        if (actionActivitySignupBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_signup_first_name;
        CustomTextInputEditText inputActivitySignupFirstName = ViewBindings.findChildViewById(rootView, id);
        if (inputActivitySignupFirstName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_signup_last_name;
        CustomTextInputEditText inputActivitySignupLastName = ViewBindings.findChildViewById(rootView, id);
        if (inputActivitySignupLastName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_signup_email;
        CustomTextInputEditText inputActivitySignupEmail = ViewBindings.findChildViewById(rootView, id);
        if (inputActivitySignupEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_signup_password;
        CustomTextInputEditText inputActivitySignupPassword = ViewBindings.findChildViewById(rootView, id);
        if (inputActivitySignupPassword == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Checked before the picker, dial code and phone input, so if this layout and any of those
        // three are all missing, only this id is reported.
        id = R.id.layout_activity_signup_phone;
        LinearLayout layoutActivitySignupPhone = ViewBindings.findChildViewById(rootView, id);
        if (layoutActivitySignupPhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // CountryCodePicker comes from the com.hbb20 library. findChildViewById is typed by the
        // assignment, so a view with this id but another type fails here with ClassCastException
        // rather than at the null check.
        id = R.id.country_code_picker;
        CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
        if (countryCodePicker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_signup_dial_code;
        CustomComponentInputView inputActivitySignupDialCode = ViewBindings.findChildViewById(rootView, id);
        if (inputActivitySignupDialCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The phone number itself is a CustomTextInputEditText, unlike the dial code view just
        // before it.
        id = R.id.input_activity_signup_phone;
        CustomTextInputEditText inputActivitySignupPhone = ViewBindings.findChildViewById(rootView, id);
        if (inputActivitySignupPhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_signup_birthday;
        CustomComponentInputView inputActivitySignupBirthday = ViewBindings.findChildViewById(rootView, id);
        if (inputActivitySignupBirthday == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Example: if only the postcode component is absent, the ten lookups before it succeed and
        // id becomes R.id.label_activity_signup_postcode. The thrown message then ends with that
        // resource's name from getResourceName, and the six views after it are never searched.
        id = R.id.label_activity_signup_postcode;
        CustomComponent labelActivitySignupPostcode = ViewBindings.findChildViewById(rootView, id);
        if (labelActivitySignupPostcode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_signup_referral;
        CustomTextInputEditText inputActivitySignupReferral = ViewBindings.findChildViewById(rootView, id);
        if (inputActivitySignupReferral == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // A plain TextView label, yet bind treats it as required, so a layout without it fails
        // here.
        id = R.id.label_activity_signup_mediastore;
        TextView labelActivitySignupMediastore = ViewBindings.findChildViewById(rootView, id);
        if (labelActivitySignupMediastore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Both checkboxes share the CustomCheckbox type and are told apart only by their ids,
        // consent here and biometrics next.
        id = R.id.checkbox_activity_signup_consent;
        CustomCheckbox checkboxActivitySignupConsent = ViewBindings.findChildViewById(rootView, id);
        if (checkboxActivitySignupConsent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.checkbox_activity_signup_biometrics;
        CustomCheckbox checkboxActivitySignupBiometrics = ViewBindings.findChildViewById(rootView, id);
        if (checkboxActivitySignupBiometrics == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The register action is the only Button looked up; the back and sign-in actions are
        // TextView.
        id = R.id.action_activity_signup_register;
        Button actionActivitySignupRegister = ViewBindings.findChildViewById(rootView, id);
        if (actionActivitySignupRegister == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_signup_sign_in;
        TextView actionActivitySignupSignIn = ViewBindings.findChildViewById(rootView, id);
        if (actionActivitySignupSignIn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Arguments follow the constructor's order. The cast throws ClassCastException if the
        // layout root is not a ScrollView, even after all seventeen lookups passed.
        return new ActivitySignUpBinding((ScrollView) rootView, actionActivitySignupBack, inputActivitySignupFirstName, inputActivitySignupLastName, inputActivitySignupEmail, inputActivitySignupPassword, layoutActivitySignupPhone, countryCodePicker, inputActivitySignupDialCode, inputActivitySignupPhone, inputActivitySignupBirthday, labelActivitySignupPostcode, inputActivitySignupReferral, labelActivitySignupMediastore, checkboxActivitySignupConsent, checkboxActivitySignupBiometrics, actionActivitySignupRegister, actionActivitySignupSignIn);
    }
}
