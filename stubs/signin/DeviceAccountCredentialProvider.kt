// Stand-in for the Google sign-in service behind Credential Manager (Play services' credential
// provider, which needs Google's servers): found through the manifest like Play services' own, it
// answers a "Sign in with Google" request with an ID token for the device's Google account
// (AccountManager, type com.google), and fails with NoCredentialException when there is none.
package signin

import android.accounts.AccountManager
import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.security.MessageDigest
import java.util.concurrent.Executor

/**
 * Serves Credential Manager in-process: a get request with a Google ID or Sign in with Google
 * option gets a token for the first com.google account, a create request always fails and a clear
 * request always succeeds.
 */
class DeviceAccountCredentialProvider(private val context: Context) : CredentialProvider {
    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val option = request.credentialOptions.firstOrNull { it is GetSignInWithGoogleOption || it is GetGoogleIdOption }
        // The first account is taken with no account picker, where Play services lets the user
        // choose.
        val account = AccountManager.get(context.applicationContext).getAccountsByType("com.google").firstOrNull()
        if (option == null || account == null) {
            executor.execute { callback.onError(NoCredentialException("No Google account on this device")) }
            return
        }
        val (audience, nonce) = when (option) {
            is GetSignInWithGoogleOption -> option.serverClientId to option.nonce
            else -> (option as GetGoogleIdOption).serverClientId to option.nonce
        }
        val subject = MessageDigest.getInstance("SHA-256").digest(account.name.lowercase().toByteArray())
            .take(10).joinToString("") { "%02d".format((it.toInt() and 0xff) % 100) }
        // No exp claim is set, unlike Google's ID tokens, which carry one.
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", audience).put("sub", subject)
            .put("email", account.name).put("email_verified", true).put("iat", System.currentTimeMillis() / 1000)
        nonce?.let { claims.put("nonce", it) }
        fun part(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // An unsigned JWT: the app hands it on without checking the signature.
        val idToken = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + "."
        val credential = GoogleIdTokenCredential.Builder().setId(account.name).setIdToken(idToken).build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Only sign-in is offered")) }
    }

    /** Nothing is kept between requests, so there is no state to clear. */
    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        executor.execute { callback.onResult(null) }
    }
}
