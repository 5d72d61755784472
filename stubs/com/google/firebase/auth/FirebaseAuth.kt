// Stand-in for Firebase Auth's entry point (Firebase Auth is not served); sign-in runs against the
// app's own servers.
package com.google.firebase.auth

open class FirebaseAuth {
    companion object {
        @JvmStatic
        fun getInstance(): FirebaseAuth = FirebaseAuth()
    }
}
