/*
 * Asks Credential Manager for a Sign in with Google credential, binding the request to a fresh
 * random nonce whose SHA-256 hex digest is set on the option, then hands the returned ID token to
 * the view model's googleIdToken event.
 */
package app.login

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import com.quanomex.valueclubcard.R
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID

class GoogleIdTokenFetcher(
    private val viewModel: SignInViewModel,
    private val context: Context,
    private val credentialManager: CredentialManager,
) {
    suspend fun fetch() {
        try {
            val nonce = UUID.randomUUID().toString()
            // Only the hashed form goes into the request; the raw nonce is not kept past this
            // call.
            val hashedNonce = viewModel.sha256Hex(nonce)

            val webClientId = context.getString(R.string.google_sign_in_web_client_id)
            val googleIdOption = GetSignInWithGoogleOption.Builder(webClientId)
                .setNonce(hashedNonce)
                .build()

            val request = GetCredentialRequest(
                credentialOptions = listOf(googleIdOption)
            )

            val response = credentialManager.getCredential(context = context, request = request)

            val credential = response.credential

            val googleIdToken = GoogleIdTokenCredential
                .createFrom(credential.data)
                .idToken
            // Posted rather than set, because fetch runs on Dispatchers.IO when started by
            // fetchGoogleCredential.
            viewModel.googleIdToken.postValue(googleIdToken)
        } catch (e: GetCredentialException) {
            e.printStackTrace()
        }
    }
}
