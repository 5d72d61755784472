package listeners

/** Told when the user dismisses a prompt, so the screen reloads its data. */
interface ReloadListener {
    fun onCancel()
}
