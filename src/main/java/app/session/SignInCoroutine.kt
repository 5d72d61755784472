/*
 * Clears the Credential Manager's stored sign-in state as a suspend function that is run with a
 * CoroutineScope. It turns the callback-based clearCredentialStateAsync into a suspension point.
 * Success resumes the coroutine, and a ClearCredentialException is thrown in it. Cancelling the
 * coroutine cancels the request through the CancellationSignal.
 */
package app.session

import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class SignInCoroutine(private val credentialManager: CredentialManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val firstFragment = ClearCredentialStateRequest()
        suspendCancellableCoroutine { continuation ->
            val cancellationSignal = CancellationSignal()
            continuation.invokeOnCancellation {
                cancellationSignal.cancel()
            }
            val callback = object : CredentialManagerCallback<Void?, ClearCredentialException> {
                override fun onResult(result: Void?) {
                    continuation.resume(Unit)
                }

                override fun onError(e: ClearCredentialException) {
                    continuation.resumeWithException(e)
                }
            }
            // With Runnable::run as the executor, the callback runs on whatever thread the
            // Credential Manager delivers it on.
            credentialManager.clearCredentialStateAsync(firstFragment, cancellationSignal, Runnable::run, callback)
        }
    }
}
