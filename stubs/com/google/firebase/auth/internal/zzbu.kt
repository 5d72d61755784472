// Stand-in for Firebase Auth's reCAPTCHA-config error (internal.zzbu).
package com.google.firebase.auth.internal

class zzbu(message: String?) : Exception(message)
