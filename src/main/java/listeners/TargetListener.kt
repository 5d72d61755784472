package listeners

import app.prefs.AppPreferences
import app.signup.email.EmailSignUpFragment
import auth.BiometricCallback
import biometric.BiometricResult

/**
 * Ends the biometric set-up offered after creating an account (email sign-up step): a confirmed
 * prompt (status 1) stores the password for later biometric log-ins, an error result (status 3)
 * removes a stored one; either way, and on an error before the prompt, sign-up goes on. A failed
 * attempt (status 2) leaves the prompt open.
 */
class TargetListener(val target: Any) : BiometricCallback {

    override fun onResult(n0_: BiometricResult) {
        val status = n0_.status
        if (status != 1 && status != 3) return
        val fragment = target as EmailSignUpFragment
        AppPreferences.preferences?.edit()
            ?.putString("biometric_user_password", if (status == 1) fragment.password else null)
            ?.apply()
        fragment.onAccountCreated()
    }

    override fun onError(e1: Exception) {
        (target as EmailSignUpFragment).onAccountCreated()
    }
}
