package dialogs

/** Buttons of the sign-in prompt sheet. */
interface SignInPromptListener {
    fun onSignInClicked()
    fun onCancelClicked()
}
