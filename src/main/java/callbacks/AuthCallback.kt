package callbacks

/**
 * Callbacks of the sign-in prompts: the prompt's sign-in button, and the prompt's completion.
 */
interface AuthCallback {
    fun onSignInClicked()

    fun onSignInCompleted(message: String?)
}
