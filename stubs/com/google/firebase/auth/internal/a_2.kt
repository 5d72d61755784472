// Stand-in for Firebase Auth's token refresher (R8 name a_2; Firebase Auth is not served): b is its
// scheduler, zzd() schedules the next refresh after a failure (nothing to refresh without the SDK).
package com.google.firebase.auth.internal

class a_2 {
    @JvmField
    val b: Scheduler = Scheduler()

    class Scheduler {
        fun zzd() {
        }
    }
}
