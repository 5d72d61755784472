/*
 * Holds the root LinearLayout and the five child views of the code-verification layout as final
 * public fields, plus an int variant, all set once by the constructor and never reassigned.
 * getRoot returns that root layout, which is the view the ViewBinding contract hands back to the
 * fragment that inflated it.
 */
package app.codeverification;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CodeInput;

/**
 * The views of fragment_quanomex_id_code_verification (the merge code check), bound by
 * VerificationFragment.onCreateView.
 */
public final class CodeVerificationBinding implements ViewBinding {
    public final int variant;
    @NonNull public final LinearLayout rootView;
    @NonNull public final Button resendButton;
    @NonNull public final Button submitButton;
    @NonNull public final CodeInput codeInput;
    @NonNull public final TextView titleText;
    @NonNull public final TextView errorText;

    public CodeVerificationBinding(@NonNull LinearLayout rootView, @NonNull Button resendButton,
            @NonNull Button submitButton, @NonNull CodeInput codeInput, @NonNull TextView titleText,
            @NonNull TextView errorText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.resendButton = resendButton;
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.titleText = titleText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
