// Stand-in for Firebase Auth's entry point (Firebase Auth is not served); sign-in runs against the
// app's own servers. zza(settings, token) is the e-mail action request, which completes at once;
// signInWithCredential fails, as there is no Firebase Auth backend.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

open class FirebaseAuth {
    fun zza(settings: ActionCodeSettings?, token: String?): Task<Void> = Tasks.forResult(null)

    /** Firebase Auth is not served, so a credential sign-in always fails. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Firebase Auth is not available"))

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseAuth = FirebaseAuth()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = FirebaseAuth()
    }
}
