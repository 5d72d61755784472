package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hbb20.CountryCodePicker;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/** View binding of layout/activity_sign_up.xml, written like the generated ones. */
public final class ActivitySignUpBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final TextView closeButton;
    @NonNull public final CustomTextInputEditText firstNameInput;
    @NonNull public final CustomTextInputEditText lastNameInput;
    @NonNull public final CustomTextInputEditText emailInput;
    @NonNull public final CustomTextInputEditText passwordInput;
    @NonNull public final CountryCodePicker countryCodePicker;
    @NonNull public final CustomComponentInputView dialCodeField;
    @NonNull public final CustomTextInputEditText phoneInput;
    @NonNull public final CustomComponentInputView birthdayInput;
    @NonNull public final CustomComponentInputView addressInput;
    @NonNull public final CustomCheckbox offersCheckbox;
    @NonNull public final Button registerButton;
    @NonNull public final TextView signInButton;

    private ActivitySignUpBinding(@NonNull ScrollView rootView, @NonNull TextView closeButton, @NonNull CustomTextInputEditText firstNameInput, @NonNull CustomTextInputEditText lastNameInput, @NonNull CustomTextInputEditText emailInput, @NonNull CustomTextInputEditText passwordInput, @NonNull CountryCodePicker countryCodePicker, @NonNull CustomComponentInputView dialCodeField, @NonNull CustomTextInputEditText phoneInput, @NonNull CustomComponentInputView birthdayInput, @NonNull CustomComponentInputView addressInput, @NonNull CustomCheckbox offersCheckbox, @NonNull Button registerButton, @NonNull TextView signInButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.countryCodePicker = countryCodePicker;
        this.dialCodeField = dialCodeField;
        this.phoneInput = phoneInput;
        this.birthdayInput = birthdayInput;
        this.addressInput = addressInput;
        this.offersCheckbox = offersCheckbox;
        this.registerButton = registerButton;
        this.signInButton = signInButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.action_activity_sign_up_back;
        TextView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_up_first_name;
        CustomTextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
        if (firstNameInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_up_last_name;
        CustomTextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
        if (lastNameInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_up_email;
        CustomTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_up_password;
        CustomTextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ccp_activity_sign_up;
        CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
        if (countryCodePicker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_up_code;
        CustomComponentInputView dialCodeField = ViewBindings.findChildViewById(rootView, id);
        if (dialCodeField == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_up_phone;
        CustomTextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_up_birthday;
        CustomComponentInputView birthdayInput = ViewBindings.findChildViewById(rootView, id);
        if (birthdayInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input_activity_sign_up_address;
        CustomComponentInputView addressInput = ViewBindings.findChildViewById(rootView, id);
        if (addressInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.checkbox_activity_sign_up_offers;
        CustomCheckbox offersCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (offersCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_sign_up_register;
        Button registerButton = ViewBindings.findChildViewById(rootView, id);
        if (registerButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_activity_sign_up_sign_in;
        TextView signInButton = ViewBindings.findChildViewById(rootView, id);
        if (signInButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivitySignUpBinding((ScrollView) rootView, closeButton, firstNameInput, lastNameInput, emailInput, passwordInput, countryCodePicker, dialCodeField, phoneInput, birthdayInput, addressInput, offersCheckbox, registerButton, signInButton);
    }
}
