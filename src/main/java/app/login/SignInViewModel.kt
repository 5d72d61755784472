package app.login

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent
import app.resource.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.security.MessageDigest
import javax.inject.Inject

@HiltViewModel
class SignInViewModel @Inject constructor(
    val identityUseCase: TaggedDelegate
) : ViewModel() {
    /**
     * ResultStateUpdater fills these three events by index: 0, 1 and any other.
     */
    val authResult = MutableLiveEvent<Resource>()
    val statusResult = MutableLiveEvent<Resource>()
    val messageResult = MutableLiveEvent<Resource>()
    val googleIdToken = MutableLiveEvent<String>()

    fun fetchGoogleCredential(context: Context) {
        val credentialManager = CredentialManager.create(context)
        // Cancelled when the view model is cleared, unlike the fragment's request scopes.
        viewModelScope.launch(Dispatchers.IO) {
            GoogleIdTokenFetcher(this@SignInViewModel, context, credentialManager).fetch()
        }
    }

    /**
     * SHA-256 gives 32 bytes, so 64 lowercase hex characters. "%02x" keeps leading zeros, so byte
     * 10 becomes "0a".
     */
    internal fun sha256Hex(input: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val hash = md.digest(input.toByteArray(Charsets.UTF_8))
        return hash.joinToString("") { "%02x".format(it) }
    }


}
