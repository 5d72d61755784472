package fingerprint

/**
 * Hands the crypto work of a biometric prompt to [cryptoInit] (kind 4: encrypt/decrypt with a
 * cipher). BiometricAuthenticator keeps it as the host of its prompt sessions.
 */
class BiometricCallback(val cryptoInit: BiometricCryptoInit, val kind: Int)
