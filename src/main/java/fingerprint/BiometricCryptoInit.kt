package fingerprint

/**
 * The crypto set-up of a biometric prompt (kind 6: AES cipher keys in the Android key store).
 * Sign-in only authenticates without a crypto object, so only the kind is kept.
 */
class BiometricCryptoInit(val kind: Int)
