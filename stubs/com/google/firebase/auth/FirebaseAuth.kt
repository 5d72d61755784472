// Stand-in for Firebase Auth's entry point (Firebase Auth is not served); sign-in runs against the
// app's own servers. zza(settings, token) is the e-mail action request, which completes at once;
// signInWithCredential signs in the user a Google ID token names, without a Firebase Auth backend.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

open class FirebaseAuth {
    fun zza(settings: ActionCodeSettings?, token: String?): Task<Void> = Tasks.forResult(null)

    /**
     * A Google credential signs in the user its ID token names (the token's subject and e-mail
     * claims); any other credential fails, as there is no Firebase Auth backend.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val claims = (credential as? GoogleAuthCredential)?.idToken?.split('.')?.getOrNull(1)?.let {
            runCatching { org.json.JSONObject(String(android.util.Base64.decode(it, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING))) }.getOrNull()
        } ?: return Tasks.forException(IllegalStateException("Firebase Auth is not available"))
        val subject = claims.optString("sub").takeIf { it.isNotEmpty() }
            ?: return Tasks.forException(IllegalArgumentException("The ID token names no user"))
        return Tasks.forResult(AuthResult(FirebaseUser(subject, claims.optString("email").takeIf { it.isNotEmpty() })))
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseAuth = FirebaseAuth()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = FirebaseAuth()
    }
}
