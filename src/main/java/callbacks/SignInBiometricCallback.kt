package callbacks

import app.prefs.AppPreferences
import auth.BiometricCallback
import biometric.BiometricResult
import eu.garlatra.customer.views.activities.signIn.SignInActivity

/**
 * Ends the biometric set-up offered after an email sign-in (ResultObserver kind 16): a confirmed
 * prompt (status 1) stores the user name and password for later biometric log-ins, an error
 * result (status 3) keeps only the user name; either way, and on an error before the prompt, the
 * sign-in goes on. A failed attempt (status 2) leaves the prompt open.
 */
class SignInBiometricCallback(private val target: Any, private val kind: Int) : BiometricCallback {

    override fun onResult(n0_: BiometricResult) {
        val status = n0_.status
        if (status != 1 && status != 3) return
        val activity = target as SignInActivity
        AppPreferences.preferences?.edit()?.apply {
            putString("biometric_user_name", activity.loginEmail)
            if (status == 1) putString("biometric_user_password", activity.password)
            apply()
        }
        activity.onSignInSuccess()
    }

    override fun onError(e1: Exception) {
        (target as SignInActivity).onSignInSuccess()
    }
}
