package dialogs

/** The confirming button of a dialog. */
interface ConfirmListener {
    fun onAction()
}
