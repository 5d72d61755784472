/*
 * Kind 0 accepts only a four-character code, clears the error, shows loading and sends the code
 * with the client id to the view model; the answer reaches RegistrationResultObserver, which hides
 * loading. Any kind other than 0 takes the resend branch.
 */
package app.signup.verification

import android.view.View
import com.quanomex.valueclubcard.R

/**
 * Kind 0 submits the typed code, kind 1 sends a new one.
 */
class VerificationClickListener(val fragment: EmailVerificationFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val code = fragment.binding?.codeInput?.text ?: ""
                // E.g. "123" stops here and no request is sent.
                if (code.length != 4) {
                    fragment.showError(fragment.getString(R.string.str_your_security_code_should_be_4_digits))
                    return
                }
                fragment.showError("")
                fragment.hostActivity().showLoading()
                val clientId = fragment.getString(R.string.client_id)
                // The forgot-password flow answers on passwordResult, and the sign-up flow answers
                // on verificationResult.
                if (fragment.isFromForgotPassword) {
                    fragment.viewModel.performPasswordReset(fragment.userName, code, clientId)
                } else {
                    fragment.viewModel.confirmSignUpWithCredentials(fragment.userName, code, clientId)
                }
            }
            else -> {
                fragment.resendCode()
                fragment.requestVerificationCode()
            }
        }
    }
}
