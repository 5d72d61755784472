package dialogs

/** The confirm button of a one-button dialog. */
interface OnConfirmListener {
    fun onConfirm()
}
