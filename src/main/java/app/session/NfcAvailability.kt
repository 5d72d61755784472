package app.session

/**
 * What NfcReader.enableReaderMode found: reader mode on, or why it could not be turned on.
 */
enum class NfcAvailability {
    ENABLED,
    NO_NFC_HARDWARE,
    NFC_DISABLED,
    UNSUPPORTED,
    ERROR,
}
