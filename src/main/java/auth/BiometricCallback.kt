package auth

import biometric.BiometricResult

/** Receives the result of a biometric prompt (enrolment or biometric sign-in). */
interface BiometricCallback {
    fun onResult(n0_: BiometricResult)
    fun onError(e1: Exception)
}
