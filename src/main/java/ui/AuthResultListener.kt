package ui

import biometric.BiometricResult

/** Told the outcome of a biometric prompt. */
interface AuthResultListener {
    fun onAuthResult(result: BiometricResult)
}
