package dialogs

/**
 * The cancelling (secondary) button of a two-button dialog.
 */
interface CancelCallback {
    fun onCancelClicked()
}
