// Stands in for a Firebase Auth internal result (R8 name zzj; Firebase Auth is not served): it
// carries the one string value g_2 built it from.
package com.google.firebase.auth.internal

class zzj(@JvmField val value: String?)
