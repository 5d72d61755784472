// Stand-ins for Firebase Auth's Google credential types (Firebase Auth is not served): the
// credential made from a Google ID token, and the result of signing in with it.
package com.google.firebase.auth

open class AuthCredential(open val provider: String)

class GoogleAuthCredential(val idToken: String?, val accessToken: String?) : AuthCredential("google.com")

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        GoogleAuthCredential(idToken, accessToken)
}

/** The signed-in user of a completed sign-in. */
open class AuthResult(open val user: FirebaseUser?)
