package app.callbacks2

/**
 * Called when a dialog is left through its cancel or close button.
 */
fun interface CancelCallback {
    fun invoke()
}
