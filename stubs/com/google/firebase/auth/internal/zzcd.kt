// Stand-in for Firebase Auth's TOTP secret (internal.zzcd): the enrollment response fields and the
// auth instance.
package com.google.firebase.auth.internal

import com.google.firebase.auth.FirebaseAuth

class zzcd(
    val sessionInfo: String?,
    val verificationCode: String?,
    val hashingAlgorithm: String?,
    val codeLength: Int,
    val enrollmentDeadline: Long,
    val serviceType: String?,
    val auth: FirebaseAuth
)
