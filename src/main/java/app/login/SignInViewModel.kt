/*
 * Holds sign-in results as live events and runs sign-in work on viewModelScope.
 * fetchGoogleCredential hands off to GoogleIdTokenFetcher, which posts googleIdToken. signIn runs
 * a password login whose token answer goes to onTokens, which stores the tokens, reads the user on
 * IO and publishes to authResult on the main thread. sha256Hex hashes the Google sign-in nonce.
 */
package app.login

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.coroutines3.loginAndNotifyLambda
import app.prefs.AppPreferences
import app.observer.MutableLiveEvent
import app.resource.Resource
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import javax.inject.Inject

@HiltViewModel
class SignInViewModel @Inject constructor(
    val identityUseCase: TaggedDelegate
) : ViewModel() {
    /**
     * authResult, statusResult and messageResult are written through ResultStateUpdater indexes 0,
     * 1 and any other; googleIdToken is written by GoogleIdTokenFetcher.
     */
    val authResult = MutableLiveEvent<Resource>()
    val statusResult = MutableLiveEvent<Resource>()
    val messageResult = MutableLiveEvent<Resource>()
    val googleIdToken = MutableLiveEvent<String>()

    fun fetchGoogleCredential(context: Context) {
        val credentialManager = CredentialManager.create(context)
        viewModelScope.launch(Dispatchers.IO) {
            GoogleIdTokenFetcher(this@SignInViewModel, context, credentialManager).fetch()
        }
    }

    /**
     * Password sign-in (connect/token, password grant). On success the tokens and the user read
     * after them are stored, so readers of "user_data_consumer" see the signed-in user; the
     * result goes to authResult.
     */
    fun signIn(clientId: String, userName: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Throws ClassCastException unless the use case wraps an IdentityService.
            loginAndNotifyLambda(identityUseCase, userName, password, clientId, "offline_access") { result ->
                onTokens(clientId, result)
            }
        }
    }

    /** The token answer, on the main thread: keeps the tokens, then reads and keeps the user. */
    private fun onTokens(clientId: String, tokenResult: Resource) {
        // A failed token answer goes straight to authResult, and nothing is stored.
        if (tokenResult.status != Status.SUCCESS) {
            ResultStateUpdater(this, 0).invoke(tokenResult)
            return
        }
        val tokens = (tokenResult.data as AuthResponse?)?.tokens
        // Null tokens write nulls, which removes those keys; client_id is stored either way.
        AppPreferences.preferences?.edit()
            ?.putString("pref_access_token_consumer", tokens?.access_token)
            ?.putString("pref_refresh_token_consumer", tokens?.refresh_token)
            ?.putString("client_id", clientId)
            ?.apply()
        viewModelScope.launch(Dispatchers.IO) {
            // The token result is published unless the user read fails; in that case the user
            // error is published while the tokens stay stored.
            var result = tokenResult
            val userResult = (identityUseCase.delegate as IdentityService).getUser()
            if (userResult.status == Status.SUCCESS) {
                AppPreferences.preferences?.edit()
                    ?.putString("user_data_consumer", Gson().toJson(userResult.data))
                    ?.apply()
            } else {
                result = userResult
            }
            // Switches to Main because ResultStateUpdater assigns value directly.
            withContext(Dispatchers.Main) {
                ResultStateUpdater(this@SignInViewModel, 0).invoke(result)
            }
        }
    }

    /**
     * Formats each of the 32 digest bytes as two lowercase hex digits, so the result is always 64
     * characters; a byte of 10 gives "0a" and -1 gives "ff", since the formatter treats bytes as
     * unsigned.
     */
    internal fun sha256Hex(input: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val hash = md.digest(input.toByteArray(Charsets.UTF_8))
        return hash.joinToString("") { "%02x".format(it) }
    }


}
