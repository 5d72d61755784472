package dialogs

/** The accept button of a dialog (e.g. the age check before alcohol is added). */
interface OnAcceptListener {
    fun onAccept()
}
