package guest

/**
 * Answers of the guest sheet in the grocery shell: the guest asks to sign in, or closes the sheet.
 */
interface GuestDialogListener {
    fun onSignInRequested()

    fun onDialogDismissed(message: String?)
}
