package biometric

/**
 * The outcome of one biometric prompt: status 1 is a success, 3 a failure the user can retry, and
 * code is the prompt's error code (17 when the sensor locked out).
 */
class BiometricResult(val status: Int, val code: Int)
