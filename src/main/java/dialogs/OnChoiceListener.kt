package dialogs

/** The two buttons of a yes/no dialog. */
interface OnChoiceListener {
    fun onPositiveClick()
    fun onNegativeClick()
}
