package products

/** The answers of a confirmation prompt: confirm, the prompt's own action, or cancel. */
interface ConfirmationListener {
    fun onConfirm()

    fun onActionRequested()

    fun onCancel()
}
