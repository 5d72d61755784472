package app.callbacks2

/**
 * Called when a dialog's confirming button is tapped.
 */
fun interface ConfirmCallback {
    fun invoke()
}
