package callbacks

/** Called when a confirming action (a dialog's positive button) is taken. */
interface ConfirmCallback {
    fun onConfirm()
}
