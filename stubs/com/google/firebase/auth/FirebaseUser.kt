// Stand-in for Firebase Auth's signed-in user (Firebase Auth is not served): its id and e-mail, and
// (R8 name zza) the Firebase app it belongs to.
package com.google.firebase.auth

import com.google.firebase.FirebaseApp

open class FirebaseUser(open val uid: String = "", open val email: String? = null, open val phoneNumber: String? = null) {
    fun zza(): FirebaseApp = FirebaseApp.getInstance()
}
