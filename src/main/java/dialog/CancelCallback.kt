package dialog

/**
 * Callback of a confirm dialog with confirm and cancel buttons (the delete-address confirmation).
 */
interface CancelCallback {
    fun onConfirm()

    fun onCancelled()
}
