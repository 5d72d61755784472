// Stands in for a Firebase Auth internal builder (R8 name g_2; Firebase Auth is not served):
// c is the value read from the task, zza() builds the zzj result handed to the TaskCompletionSource.
package com.google.firebase.auth.internal

class g_2 {
    @JvmField
    var c: String? = null

    fun zza(): zzj = zzj(c)
}
