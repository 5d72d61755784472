package dialogs

/** The cancelling and neutral buttons of a dialog. */
interface DismissListener {
    fun onCancel2()

    fun onNeutral()
}
