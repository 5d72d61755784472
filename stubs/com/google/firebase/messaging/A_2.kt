// Stand-in for firebase-messaging's WakeLockHolder under the R8 name the merged dispatcher uses:
// b(intent) releases the wake lock taken for a wakeful intent (WakeLockHolder.completeWakefulIntent,
// package-private in the served library).
package com.google.firebase.messaging

import android.content.Intent
import internals.LibraryInternals

object A_2 {
    @JvmStatic
    fun b(intent: Intent) {
        LibraryInternals.callStatic("com.google.firebase.messaging.WakeLockHolder", "completeWakefulIntent", intent)
    }
}
