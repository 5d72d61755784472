// Stand-ins for Firebase Auth's enrollment responses (internal zzahs, and zzahy for TOTP).
package com.google.android.gms.internal.firebase_auth_api

interface zzahs

interface zzahy : zzahs {
    fun zza(): String?
    fun zzb(): Int
    fun zzc(): String?
    fun zzd(): Long
    fun zze(): String?
    fun zzf(): String?
}
