package app.signup.verification

import android.content.Intent
import androidx.lifecycle.Observer
import app.callbacks5.UserStorage
import app.resource.Resource
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Kind 0: a code was sent (the resend countdown starts again). Kind 1: the sign-up code was
 * checked (the session starts and the app opens at home). Kind 2: the password-reset code was
 * checked (the new password step follows).
 */
class RegistrationResultObserver(val fragment: EmailVerificationFragment, val kind: Int) : Observer<Resource> {
    override fun onChanged(value: Resource) {
        val host = fragment.hostActivity()
        host.hideLoading()
        when (kind) {
            0 -> if (value.status == Status.SUCCESS) {
                fragment.resendTimer?.cancel()
                fragment.binding?.resendButton?.isEnabled = false
                fragment.resendTimer = ResendCountDownTimer(fragment).also { it.start() }
            } else {
                host.showErrorSnackbar(value.message)
            }
            1 -> if (value.status == Status.SUCCESS) {
                // The tokens and the user are stored already (IdentityViewModel's AuthResultHandler).
                UserStorage.saveVerificationState(false)
                EmailVerificationFragment.trackSignUpEvent("Verify", "success")
                val intent = Intent(host, CalvaFenActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                host.startActivity(intent)
                host.finish()
            } else {
                EmailVerificationFragment.trackSignUpEvent("Verify", "fail")
                fragment.showError(value.message)
            }
            else -> if (value.status == Status.SUCCESS) {
                UserStorage.saveVerificationState(false)
                (host as ForgotPasswordActivity).openNewPassword(fragment.userName, fragment.binding?.codeInput?.text ?: "")
            } else {
                fragment.showError(value.message)
            }
        }
    }
}
