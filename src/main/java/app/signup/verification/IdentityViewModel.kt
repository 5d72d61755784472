package app.signup.verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.TaggedDelegate
import app.authflow.AuthResultHandler
import app.coroutines3.VerifyEmailAction
import app.observer.MutableLiveEvent
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The code step of sign-up and password reset. loginResult gets the "code sent" answers,
 * verificationResult the sign-up code check, passwordResult the reset code check.
 */
class IdentityViewModel(val repository: TaggedDelegate) : ViewModel() {
    val loginResult = MutableLiveEvent<Resource>()
    val verificationResult = MutableLiveEvent<Resource>()
    val passwordResult = MutableLiveEvent<Resource>()

    /** Result of the account deletion (v7/identity/Delete) started from the account details screen. */
    val deleteResult = MutableLiveEvent<Resource>()

    /**
     * Confirms the sign-up with the code sent to userName (v7/identity/Verification); the tokens and
     * the user read with them are stored, as after a log-in, before verificationResult hears of it.
     */
    fun confirmSignUpWithCredentials(userName: String, code: String, string: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val callback = ResultCallback(this@IdentityViewModel, 1)
            VerifyEmailAction(repository, string, code, userName, AuthResultHandler(1, callback, repository)).invoke()
        }
    }

    /** Checks the password-reset code; the new password is set in the next step. */
    fun performPasswordReset(userName: String, code: String, string: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val callback = ResultCallback(this@IdentityViewModel, 3)
            VerifyEmailAction(repository, string, code, userName) { result: Resource -> callback.invoke(result) }.invoke()
        }
    }
}
