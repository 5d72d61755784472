package biometric

/**
 * What a biometric prompt shows and accepts: the host (activity or fragment), the texts, whether
 * an explicit confirmation is needed, and the allowed authenticators (BiometricManager flags,
 * e.g. 15 = BIOMETRIC_STRONG, 255 = BIOMETRIC_WEAK).
 */
data class BiometricDialogConfig(
    val host: Any,
    val title: String,
    val description: String,
    val negativeButtonText: String,
    val subtitle: String,
    val confirmationRequired: Boolean,
    val allowedAuthenticators: Int
)
