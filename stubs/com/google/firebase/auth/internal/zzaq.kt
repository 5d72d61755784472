// Stand-in for Firebase Auth's internal logger holder (R8 name zzaq; Firebase Auth is not served):
// zza() gives the logger, e(message) logs an error line.
package com.google.firebase.auth.internal

import android.util.Log

class zzaq private constructor() {
    fun e(message: String) {
        Log.e("FirebaseAuth", message)
    }

    companion object {
        private val instance = zzaq()

        @JvmStatic
        fun zza(): zzaq = instance
    }
}
