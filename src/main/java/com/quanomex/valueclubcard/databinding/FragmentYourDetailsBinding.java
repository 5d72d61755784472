/*
 * Binds the sign-up details form: a scroll view holding name, birthday, email, postcode and phone
 * inputs, a country code picker, four checkboxes with a divider, a terms label and a register
 * button. inflate creates the tree, attaches it only on request, and always ends in bind. bind
 * looks up the sixteen child views one after another. It either builds the binding from all of
 * them or throws, naming the first id that was not found. The binding never looks a view up again,
 * so each field keeps pointing at the view found during bind.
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

/** View binding of layout/fragment_your_details.xml, written like the generated ones. */
public final class FragmentYourDetailsBinding implements ViewBinding {
    /**
     * Root of the inflated tree; private so callers reach it only through getRoot, which returns
     * it typed as LinearLayout rather than plain View.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ScrollView scrollActivitySignup;
    @NonNull public final CustomTextInputEditText inputActivitySignupFirstName;
    @NonNull public final CustomTextInputEditText inputActivitySignupLastName;
    @NonNull public final CustomComponentInputView inputActivitySignupBirthday;
    @NonNull public final CustomTextInputEditText inputActivitySignupEmail;
    @NonNull public final CustomComponent labelActivitySignupPostcode;
    @NonNull public final CustomComponentInputView inputActivitySignupPhoneCode;
    @NonNull public final CountryCodePicker countryCodePicker;
    @NonNull public final CustomTextInputEditText inputFragmentYourDetailsPhone;
    @NonNull public final CustomCheckbox layoutCheckboxActivitySignupEmail;
    @NonNull public final CustomCheckbox layoutCheckboxActivitySignupSms;
    @NonNull public final CustomCheckbox layoutCheckboxActivitySignupOptin;
    /**
     * Typed as plain View, so whatever kind of view carries that id in the layout is accepted
     * without a narrower cast.
     */
    @NonNull public final View dividerActivitySignupDigitalVouchers;
    @NonNull public final CustomCheckbox layoutCheckboxActivitySignupDigitalVouchers;
    @NonNull public final TextView labelActivitySignupTerms;
    @NonNull public final Button actionActivityCreateAccountRegister;

    /**
     * Seventeen parameters, several sharing a type: four CustomTextInputEditText, four
     * CustomCheckbox and two CustomComponentInputView. Only bind calls it, and the argument order
     * there must match this list exactly or same-typed views end up in the wrong fields.
     */
    private FragmentYourDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView scrollActivitySignup,
            @NonNull CustomTextInputEditText inputActivitySignupFirstName,
            @NonNull CustomTextInputEditText inputActivitySignupLastName,
            @NonNull CustomComponentInputView inputActivitySignupBirthday,
            @NonNull CustomTextInputEditText inputActivitySignupEmail,
            @NonNull CustomComponent labelActivitySignupPostcode,
            @NonNull CustomComponentInputView inputActivitySignupPhoneCode,
            @NonNull CountryCodePicker countryCodePicker,
            @NonNull CustomTextInputEditText inputFragmentYourDetailsPhone,
            @NonNull CustomCheckbox layoutCheckboxActivitySignupEmail,
            @NonNull CustomCheckbox layoutCheckboxActivitySignupSms,
            @NonNull CustomCheckbox layoutCheckboxActivitySignupOptin,
            @NonNull View dividerActivitySignupDigitalVouchers,
            @NonNull CustomCheckbox layoutCheckboxActivitySignupDigitalVouchers,
            @NonNull TextView labelActivitySignupTerms,
            @NonNull Button actionActivityCreateAccountRegister) {
        this.rootView = rootView;
        this.scrollActivitySignup = scrollActivitySignup;
        this.inputActivitySignupFirstName = inputActivitySignupFirstName;
        this.inputActivitySignupLastName = inputActivitySignupLastName;
        this.inputActivitySignupBirthday = inputActivitySignupBirthday;
        this.inputActivitySignupEmail = inputActivitySignupEmail;
        this.labelActivitySignupPostcode = labelActivitySignupPostcode;
        this.inputActivitySignupPhoneCode = inputActivitySignupPhoneCode;
        this.countryCodePicker = countryCodePicker;
        this.inputFragmentYourDetailsPhone = inputFragmentYourDetailsPhone;
        this.layoutCheckboxActivitySignupEmail = layoutCheckboxActivitySignupEmail;
        this.layoutCheckboxActivitySignupSms = layoutCheckboxActivitySignupSms;
        this.layoutCheckboxActivitySignupOptin = layoutCheckboxActivitySignupOptin;
        this.dividerActivitySignupDigitalVouchers = dividerActivitySignupDigitalVouchers;
        this.layoutCheckboxActivitySignupDigitalVouchers = layoutCheckboxActivitySignupDigitalVouchers;
        this.labelActivitySignupTerms = labelActivitySignupTerms;
        this.actionActivityCreateAccountRegister = actionActivityCreateAccountRegister;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYourDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: nothing is attached, and the root has no container from which
        // to get LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYourDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent is used only to build LayoutParams for the root.
        // Attaching is done by hand below, which requires a non-null parent whenever
        // attachToParent is true; otherwise parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_your_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the same root whether or not it was just added to the parent, so the
        // lookups do not depend on attachment.
        return bind(root);
    }

    @NonNull
    public static FragmentYourDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the code after the block can still read the id of
        // the lookup that failed.
        int id;
        // Each lookup sets id first and breaks out of this block on null, skipping the return.
        // Only when all sixteen views are found does control reach the constructor call. Lookup
        // order therefore decides which id is reported when several are missing. With both the
        // email input and the terms label gone, the error names input_activity_signup_email
        // because it is checked earlier.
        missingId: {
            id = R.id.scroll_activity_signup;
            // findChildViewById searches the views under rootView, and its generic result type is
            // inferred from this variable. A view of an unrelated class carrying this id therefore
            // throws ClassCastException at the assignment rather than returning null.
            ScrollView scrollActivitySignup = ViewBindings.findChildViewById(rootView, id);
            if (scrollActivitySignup == null) {
                break missingId;
            }
            id = R.id.input_activity_signup_first_name;
            CustomTextInputEditText inputActivitySignupFirstName = ViewBindings.findChildViewById(rootView, id);
            if (inputActivitySignupFirstName == null) {
                break missingId;
            }
            id = R.id.input_activity_signup_last_name;
            CustomTextInputEditText inputActivitySignupLastName = ViewBindings.findChildViewById(rootView, id);
            if (inputActivitySignupLastName == null) {
                break missingId;
            }
            id = R.id.input_activity_signup_birthday;
            CustomComponentInputView inputActivitySignupBirthday = ViewBindings.findChildViewById(rootView, id);
            if (inputActivitySignupBirthday == null) {
                break missingId;
            }
            id = R.id.input_activity_signup_email;
            CustomTextInputEditText inputActivitySignupEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputActivitySignupEmail == null) {
                break missingId;
            }
            id = R.id.label_activity_signup_postcode;
            CustomComponent labelActivitySignupPostcode = ViewBindings.findChildViewById(rootView, id);
            if (labelActivitySignupPostcode == null) {
                break missingId;
            }
            id = R.id.input_activity_signup_phone_code;
            CustomComponentInputView inputActivitySignupPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (inputActivitySignupPhoneCode == null) {
                break missingId;
            }
            id = R.id.country_code_picker;
            // A view type from the com.hbb20 library; the layout must declare this id with
            // CountryCodePicker or a subclass for the inferred cast to hold.
            CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
            if (countryCodePicker == null) {
                break missingId;
            }
            id = R.id.input_fragment_your_details_phone;
            CustomTextInputEditText inputFragmentYourDetailsPhone = ViewBindings.findChildViewById(rootView, id);
            if (inputFragmentYourDetailsPhone == null) {
                break missingId;
            }
            id = R.id.layout_checkbox_activity_signup_email;
            CustomCheckbox layoutCheckboxActivitySignupEmail = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckboxActivitySignupEmail == null) {
                break missingId;
            }
            id = R.id.layout_checkbox_activity_signup_sms;
            CustomCheckbox layoutCheckboxActivitySignupSms = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckboxActivitySignupSms == null) {
                break missingId;
            }
            id = R.id.layout_checkbox_activity_signup_optin;
            CustomCheckbox layoutCheckboxActivitySignupOptin = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckboxActivitySignupOptin == null) {
                break missingId;
            }
            id = R.id.divider_activity_signup_digital_vouchers;
            // Looked up as plain View, so any view class with this id passes; the only requirement
            // is that it exists.
            View dividerActivitySignupDigitalVouchers = ViewBindings.findChildViewById(rootView, id);
            if (dividerActivitySignupDigitalVouchers == null) {
                break missingId;
            }
            id = R.id.layout_checkbox_activity_signup_digital_vouchers;
            CustomCheckbox layoutCheckboxActivitySignupDigitalVouchers = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckboxActivitySignupDigitalVouchers == null) {
                break missingId;
            }
            id = R.id.label_activity_signup_terms;
            TextView labelActivitySignupTerms = ViewBindings.findChildViewById(rootView, id);
            if (labelActivitySignupTerms == null) {
                break missingId;
            }
            id = R.id.action_activity_create_account_register;
            Button actionActivityCreateAccountRegister = ViewBindings.findChildViewById(rootView, id);
            if (actionActivityCreateAccountRegister == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout; bind on any other root
            // throws ClassCastException even when all children are present.
            return new FragmentYourDetailsBinding((LinearLayout) rootView, scrollActivitySignup, inputActivitySignupFirstName, inputActivitySignupLastName, inputActivitySignupBirthday, inputActivitySignupEmail, labelActivitySignupPostcode, inputActivitySignupPhoneCode, countryCodePicker, inputFragmentYourDetailsPhone, layoutCheckboxActivitySignupEmail, layoutCheckboxActivitySignupSms, layoutCheckboxActivitySignupOptin, dividerActivitySignupDigitalVouchers, layoutCheckboxActivitySignupDigitalVouchers, labelActivitySignupTerms, actionActivityCreateAccountRegister);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name of the
        // form package:id/entry, for example one ending in id/label_activity_signup_terms, so the
        // message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers of bind and inflate get either a fully
        // populated binding or an exception, never a partial one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
