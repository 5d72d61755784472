package signin

import biometric.BiometricResult

/** Receives the result of the biometric prompt shown while signing in. */
interface BiometricResultListener {
    fun onBiometricResult(result: BiometricResult)
    fun onError(e: Exception)
}
