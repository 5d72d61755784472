package app.callbacks

/** Told when the user asks to try a failed load again, or changes the order's note. */
interface ConfirmCallback {
    fun onRetry()
    fun onNoteChanged(note: String?)
}
