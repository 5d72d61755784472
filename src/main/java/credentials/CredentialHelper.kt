package credentials

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager

/**
 * Credential Manager access for the session code; kind 2 is the sign-out use.
 */
class CredentialHelper(val context: Context, val kind: Int) {
    /**
     * Clears the saved sign-in state so the next sign-in asks for an account again.
     */
    suspend fun signOut() {
        CredentialManager.create(context).clearCredentialState(ClearCredentialStateRequest())
    }
}
