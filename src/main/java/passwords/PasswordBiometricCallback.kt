package passwords

import app.prefs.AppPreferences
import auth.BiometricCallback
import biometric.BiometricResult
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity

/**
 * After a password change with biometric log-in on (ResultObserver's change-password kind): a
 * confirmed prompt (status 1) replaces the stored biometric password with the new one, an error
 * result (status 3) removes it; either way, and on an error before the prompt, the change
 * completes. A failed attempt (status 2) leaves the prompt open.
 */
class PasswordBiometricCallback(private val target: Any, private val kind: Int) : BiometricCallback {

    override fun onResult(n0_: BiometricResult) {
        val status = n0_.status
        if (status != 1 && status != 3) return
        val activity = target as ChangePasswordActivity
        AppPreferences.preferences?.edit()
            ?.putString("biometric_user_password", if (status == 1) activity.newPassword else null)
            ?.apply()
        activity.onPasswordChanged()
    }

    override fun onError(e1: Exception) {
        (target as ChangePasswordActivity).onPasswordChanged()
    }
}
