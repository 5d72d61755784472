package dialogs

/**
 * The confirming (primary) button of a two-button dialog.
 */
interface ConfirmCallback {
    fun onPrimaryAction()
}
